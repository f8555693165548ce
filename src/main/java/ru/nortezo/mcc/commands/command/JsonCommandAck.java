/*
 * Acknowledgement counterpart of JsonCommand, whose payload of type T travels as Gson JSON. The
 * constructor serializes the given data immediately. fromStream parses text read using
 * header.length into dataClass, then re-serializes it so the serialized form is rebuilt from the
 * parsed object.
 */
package ru.nortezo.mcc.commands.command;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class JsonCommandAck<T> extends CommandAck {
    private T objectData;
    private final Class<T> dataClass;

    public JsonCommandAck(Command command, T data, Class<T> dataClass) {
        super(command);
        objectData = data;
        this.dataClass = dataClass;
        serializeData();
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
