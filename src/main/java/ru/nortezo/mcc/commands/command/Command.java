package ru.nortezo.mcc.commands.command;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import ru.nortezo.mcc.commands.CommandHeader;
import ru.nortezo.mcc.events.domain.model.ErrorCodes;

import unnamed.FileUtils;
import unnamed.Logger2;

public class Command {

    private static final String TAG = "Command";
    public byte[] data = null;
    public CommandHeader header;
    public static final int MAX_HEADER_LENGTH = 65536;

    private boolean tailInQueue;
    private String dataFileName = null;


    public Command() {
        super();
    }


    public Command(CommandHeader header) {
        this(header, false);
    }

    public Command(CommandHeader header, boolean tailInQueue) {
        super();
        this.header = header;
        this.tailInQueue = tailInQueue;
    }

    /**
     * выполнить команду сейчас
     *
     */
    public CommandAck execute() {

        if (this.isAck()) {
            return null;
        }

        // A version 2 command must have a nonzero id.
        if ((header.version == 2) && (header.id == 0)) {
            Logger2.console.info(TAG, "Invalid command id = 0");
            return new CommandAck(this, ErrorCodes.errIncorrectCommandID);
        }

        // For any other non-ack command, the base class answers with an error ack and does nothing
        // else.
        return new CommandAck(this, ErrorCodes.errCommandNotFound);
    }


    public void afterSend(boolean isAck) {

    }

    /**
     * записать данные команды (и файл данных, если задан) в поток
     *
     * @param dataOutputStream для записи данных команды на сервер
     *
     */
    public void toStream(DataOutputStream dataOutputStream)
            throws IOException {
        // Payload first, then the data file, matching header.length, which counts both.
        if (data != null) {
            dataOutputStream.write(data);
        }
        appendDataFile(dataOutputStream);
    }

    /**
     * прочитать данные команды длиной header.length из потока
     *
     * @param dis поток данных для чтения данных команды с сервера
     * @noinspection SameParameterValue
     */
    public void fromStream(DataInputStream dis) throws IOException {
        // A length of 0 leaves data null, not an empty array.
        int length = header.length;
        if (length == 0) {
            data = null;
        } else {
            data = readBytes(dis, length);
        }
    }

    private static byte[] readBytes(DataInputStream dis, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid data length: " + length);
        }
        // The chunk is capped at 64 KiB so a large length is read in pieces. For example, length
        // 200000 is read with a 65536-byte chunk until all bytes arrive.
        final int BUFFER_SIZE = 65536;
        byte[] chunk = new byte[Math.min(length, BUFFER_SIZE)];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
        int rest = length;
        while (rest > 0) {
            // read may return fewer bytes than asked, so the loop runs until rest is 0. A stream
            // that ends early throws EOFException.
            int readSize = dis.read(chunk, 0, Math.min(rest, chunk.length));
            if (readSize < 0) {
                throw new EOFException("End of stream reached");
            }
            buffer.write(chunk, 0, readSize);
            rest -= readSize;
        }
        return buffer.toByteArray();
    }


    public CommandHeader getHeader() {
        return header;
    }

    public boolean isTailInQueue() {
        return tailInQueue;
    }

    /**
     * сериализовать данные для отправки в сокет
     */
    public void serializeData() {
        // The base command has no payload.
        data = null;
        header.length = 0;
    }

    public final void serializeDataFromString(String string) {
        data = string.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the char count: "я" gives 2.
        header.length = data.length;
    }

    public final void serializeDataFromList(String[] list) {
        serializeDataFromString(joinList(list));
    }


    /**
     * задать файл, дописываемый к данным команды; файл больше 1 МБ обрезается,
     * его размер добавляется к header.length
     *
     * @param dataFileName путь к файлу или null
     */
    public void setDataFileName(String dataFileName) {
        this.dataFileName = dataFileName;
        if (dataFileName != null) {
            File file = new File(dataFileName);
            // Files over 1 MiB are cut to 1048576 bytes before their size is counted. If
            // truncation fails, the full size is counted and sent.
            if (file.length() > 1048576L) {
                try {
                    try (FileChannel f = new FileOutputStream(file, true).getChannel()) {
                        f.truncate(1048576L);
                    }
                } catch (Throwable e) {
                    Logger2.console.warn("FileUtils", "Failed to truncate " + file, e);
                }
            }
            // Adds to the current length, so call this after the payload is serialized.
            // serializeData() resets the length to 0.
            header.length += new File(this.dataFileName).length();
        }
    }

    /**
     * объединить файл (удалить в конце)
     *
     * @param out поток
     */
    private void appendDataFile(DataOutputStream out)
            throws IOException {
        File f = null;
        if (dataFileName != null) {
            try {
                f = new File(dataFileName);
                copy(new DataInputStream(new FileInputStream(f)), out);
            } finally {
                if (f != null) {
                    FileUtils.deleteRecursively(f);
                }
                dataFileName = null;
            }
        }
    }


    public static String joinList(String[] stringData) {
        return joinList(stringData, "\u001f");
    }

    public static String joinList(String[] stringData, String separator) {
        StringBuilder sb = new StringBuilder();
        // Every element is followed by the separator, including the last one, and null becomes an
        // empty field. For example, {"a", null} gives "a␟␟", and splitting that with readList
        // yields ["a", "", ""].
        for (String value : stringData) {
            if (value != null)
                sb.append(value);
            sb.append(separator);
        }
        return sb.toString();
    }

    public boolean isAck() {
        return header.isAck();
    }


    /**
     * проверить, является ли header ACK для этой команды
     * (проверяются только id, version, command; поддерживается только версия 2)
     *
     * @param header ack
     * @return true если является
     */
    public boolean isCorrectAck(CommandHeader header) {
        if (header == null)
            return false;
        // Only version 2 acks can match, and they must have the same command type and id.
        if (!header.isAck() || !header.isCorrect())
            return false;
        if (header.command != this.header.command)
            return false;
        if (header.version != this.header.version)
            return false;
        if (header.version != 2)
            return false;
        return header.id == this.header.id;
    }


    public void onSendError() {
    }

    /**
     * read DataInputStream until occured c as separator
     *
     * @param dis   поток
     * @param array коллекция, куда добавляем строки
     * @param limit максимальное количество считываемых элементов
     * @param sep   разделитель
     * @param max   максимальное количество считываемых байт
     * @return кол-во считанных байт из потока
     */
    public static int readList(DataInputStream dis, List<String> array, int limit, char sep, int max)
            throws IOException {
        int start = 0;
        int j = 0;
        int count = 0;
        // The buffer is allocated at full max size up front.
        byte[] data = new byte[max];

        array.clear();
        // One byte per read, so nothing after the limit-th separator is consumed. i and j always
        // advance together. For example, "a␟b␟c" with limit 2 gives ["a", "b"] and returns 4.
        for (int i = 0; j < max && array.size() < limit; i++) {

            if (dis.read(data, i, 1) < 0) {
                throw new EOFException("End of stream reached");
            }
            if (data[j] == sep) {
                array.add(new String(data, start, j - start, StandardCharsets.UTF_8));
                start = j + 1;
                count++;
            }
            j++;
        }
        if (count < limit && start < j) {
            array.add(new String(data, start, j - start, StandardCharsets.UTF_8));
        }
        return j;
    }


    /**
     * @param dis   - DataInputStream to read from
     * @param array - list to fill with strings
     * @param limit - maximum number of elements
     * @param max   - maximum number of bytes to read
     * @return readed bytes count
     * @throws IOException ERROR
     */
    public static int readList(DataInputStream dis, List<String> array, int limit, int max)
            throws IOException {
        return readList(dis, array, limit, '\u001f', max);
    }

    public static String[] readList(DataInputStream dis, int DataLength)
            throws IOException {
        return readList(dis, "\u001f", DataLength);
    }

    /**
     * read DataLength bytes of DataInputStream as UTF-8 and split them by separator
     *
     * @param dis        - DataInputStream to read from
     * @param separator  - separator regex
     * @param DataLength - number of bytes to read
     * @return String[] including trailing empty strings
     * @throws IOException ERROR
     */
    public static String[] readList(DataInputStream dis, String separator, int DataLength)
            throws IOException {

        // A limit of -1 keeps trailing empty strings produced by the trailing separator.
        return readUtf8(dis, DataLength).split(separator, -1);
    }

    public static String readUtf8(DataInputStream dis, int length)
            throws IOException {
        byte[] data = readBytes(dis, length);
        return new String(data, StandardCharsets.UTF_8);
    }

    static public void skip(DataInputStream in, int n)
            throws IOException {
        int skipped = 0;
        // skipBytes may skip fewer bytes than asked, so it is called until n bytes are skipped.
        while (skipped < n) {
            int s = in.skipBytes(n - skipped);
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new EOFException("End of stream reached");
                }
                s = 1;
            }
            skipped += s;
        }
    }

    /**
     * @param in       - поток для чтения
     * @param filename - файл для записи
     * @param size     - количество байт
     * @throws IOException -
     */
    static public void readFile(DataInputStream in, File filename, int size)
            throws IOException {
        final int BUFFER_SIZE = 65536;
        byte[] bytes = new byte[BUFFER_SIZE];
        // For example, size 150000 gives 2 full blocks (131072 bytes) and a last block of 18928.
        // readFully throws EOFException if the stream ends early.
        int blocks = size / BUFFER_SIZE; // кол-во полных блоков одного пакета
        int last_block_size = size % BUFFER_SIZE; // размер последнего блока

        try (FileOutputStream os = new FileOutputStream(filename)) {
            for (int i = 0; i < blocks; i++)    // записываем блоками по BUFFER_SIZE байт
            {
                in.readFully(bytes, 0, BUFFER_SIZE);
                os.write(bytes, 0, BUFFER_SIZE);
            }
            if (last_block_size > 0) {    // если последний блок не пустой
                in.readFully(bytes, 0, last_block_size); // читаем последний блок
                os.write(bytes, 0, last_block_size - 0);
            }
            os.flush();     // выталкиваем записанные данные на диск
            // The file is synced to disk before returning.
            os.getFD().sync(); // гарантия записи в файл на диск
        }

    }

    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        // Transfer bytes from in to out
        try {
            // Closes the input stream when done, even on failure; the output stream stays open.
            final int BUFFER_SIZE = 1024;
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            in.close();
        }
    }


    public int copyStream(InputStream in, OutputStream out, int size)
            throws IOException {
        // Transfer bytes from in to out

        final int BUFFER_SIZE = 10240;
        int restSize = size;
        byte[] buf = new byte[BUFFER_SIZE];

        int count = 0;
        // Reads exactly size bytes, or throws EOFException if the stream ends first. Neither
        // stream is closed.
        while (restSize > 0) {
            int readSize = in.read(buf, 0, Math.min(restSize, BUFFER_SIZE));
            if (readSize < 0) {
                throw new EOFException("End of stream reached");
            }
            out.write(buf, 0, readSize);
            restSize -= readSize;
            count += readSize;
        }
        return count;
    }


    /**
     * сравнить команду только по header Полей!
     */
    public boolean isCorrectAck(Command other) {
        return ((other != null) && isCorrectAck(other.getHeader()));
    }


    /**
     * Два пакета с одинаковым Id но разными типами явно (для V=2) свидетельствуют о конфликте идентификаторов
     */
    public boolean isIdConflicting(CommandHeader other) {
        if (other == null)
            return false;
        if (other.version != 2)
            return false;
        // The same id with a different command type counts as a conflict only when the other
        // header is version 2.
        return (other.id == this.header.id) && (other.command != this.header.command);
    }

    /**
     * сравнить команду только по header Полей!
     */
    public boolean isIdConflicting(Command other) {
        return ((other != null) && isIdConflicting(other.getHeader()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        Command theOther = (Command) other;
        // Equality and hash use the header only, so commands of different classes with equal
        // headers are equal.
        return Objects.equals(header, theOther.header);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header);
    }

    @Override
    public String toString() {
        return header + ", class: " + getClass().getSimpleName();
    }
}
