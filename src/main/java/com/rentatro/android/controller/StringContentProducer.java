/*
 * Writes a string as the UTF-8 body of an Apache HttpClient EntityTemplate; AndroidNetWorkHelper
 * creates one per post with the content to send.
 */
package com.rentatro.android.controller;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

/**
 * 内容生产者，用于写出 post 请求的内容
 *
 */
final class StringContentProducer implements ContentProducer {

    /**
     * post 形式上报所携带的内容
     */
    private String content;

    /**
     * 内容产生构造器
     *
     */
    StringContentProducer(AndroidNetWorkHelper networkHelper, String content) {
        this.content = content;
    }

    /**
     * A null content yields an empty body. Closing the writer also closes the stream passed in.
     */
    public final void writeTo(OutputStream outputStream) {
        try {
            Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
            // no content means an empty body
            if (content != null) {
                writer.write(content);
            }
            writer.flush();
            writer.close();
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * 抛出内容产生过程中产出的异常
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(
            Throwable t) throws T {
        throw (T) t;
    }
}
