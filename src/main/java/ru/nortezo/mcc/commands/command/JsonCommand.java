/*
 * Carries a command payload of type T as JSON through Gson. The outgoing constructor builds a
 * header from the command type and serializes the data at once. The incoming constructor leaves
 * the data null until fromStream reads UTF-8 text using header.length, parses it into dataClass
 * and serializes it again.
 */
package ru.nortezo.mcc.commands.command;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;

import ru.nortezo.mcc.commands.CommandHeader;

public abstract class JsonCommand<T> extends Command {
    private T objectData;
    private final Class<T> dataClass;

    public JsonCommand(int commandType, T data, Class<T> dataClass) {
        header = new CommandHeader(commandType);
        objectData = data;
        this.dataClass = dataClass;
        serializeData();
    }

    public JsonCommand(CommandHeader header, Class<T> dataClass) {
        super(header);
        this.dataClass = dataClass;
    }

    @Override
    public void fromStream(DataInputStream in) throws IOException {
        String data = readUtf8(in, header.length);
        objectData = new Gson().fromJson(data, dataClass);
        serializeData();
    }

    public T getData() {
        return objectData;
    }

    @Override
    public void serializeData() {
        String data = new Gson().toJson(objectData);
        serializeDataFromString(data);
    }
}
