package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * ActionCodec - Converts Java objects into byte arrays and byte arrays back into Java objects
 * using Java serialization.
 * ActionCodec - 使用Java序列化将Java对象转换为字节数组，
 * 以及将字节数组转换回Java对象。
 */
public class ActionCodec {

    /**
     * Deserializes a byte array into a Java object.
     * 将字节数组反序列化为Java对象。
     *
     * @param raw byte array to deserialize 要反序列化的字节数组
     * @param offset starting position in the array 数组中的起始位置
     * @param byteLength number of bytes to read 要读取的字节数
     * @return the deserialized Java object, or null on error 反序列化的Java对象，出错时为null
     */
    public static Object deserialize(byte[] raw, int offset, int byteLength) {
        // Any failure, such as a malformed stream or an unknown class, leaves this null, so
        // callers cannot tell a failure from a serialized null.
        Object object = null;
        // deserializing the object
        try {
            // Only the bytes from offset to offset + byteLength are read.
            ByteArrayInputStream byteStream = new ByteArrayInputStream(raw, offset, byteLength);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            object = objectStream.readObject();
            byteStream.close();
            objectStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Serializes a Java object into a byte array.
     * 将Java对象序列化为字节数组。
     *
     * @param object the object to serialize 要序列化的对象
     * @return byte array containing the serialized object, or null on error 包含序列化对象的字节数组，出错时为null
     */
    public static byte[] serialize(Object object) {
        // Stays null when writeObject throws, for example on an object that is not Serializable.
        byte[] result = null;

        // serializing the object
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(object);

            result = byteStream.toByteArray();
            byteStream.close();
            objectStream.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }
}
