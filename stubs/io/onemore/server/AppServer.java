package io.onemore.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import io.onemore.protos.AppSessionBoard;

/**
 * Stand-in for the app's server, which is not served: an HTTP server on 127.0.0.1 that serves
 * GET of files from a folder (version and plugin XML, packages, attachments) and answers any POST
 * as the RPC (4-byte big-endian length + AppSessionRequest in, the same framing +
 * AppSessionResponse out). Run: main(folder [port]); port 0 or none picks a free port.
 */
public class AppServer {
    private final File root;
    private final HttpServer server;
    private volatile int rpcCode = 200;

    public AppServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    if ("POST".equals(ex.getRequestMethod())) {
                        rpc(ex);
                    } else {
                        file(ex);
                    }
                } finally {
                    ex.close();
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        s.start();
        System.out.println("AppServer: http://127.0.0.1:" + s.getPort() + "/ serving " + s.root);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bound port (the free one picked when 0 was given). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** HTTP status for later RPC posts; 200 answers normally, anything else sends that status with no body. */
    public void setRpcCode(int code) {
        rpcCode = code;
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
        if (!f.isFile() || !f.getPath().startsWith(root.getPath() + File.separator)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()));
    }

    private void rpc(HttpExchange ex) throws IOException {
        AppSessionBoard.AppSessionRequest req;
        try {
            DataInputStream in = new DataInputStream(ex.getRequestBody());
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            req = AppSessionBoard.AppSessionRequest.parseFrom(data);
        } catch (IOException | RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        if (rpcCode != 200) {
            ex.sendResponseHeaders(rpcCode, -1);
            return;
        }
        // Result: {"content":..., "files":[{"fieldName":..., "sizes":[bytes of each item]}]}
        JSONArray files = new JSONArray();
        for (AppSessionBoard.SessionFile sf : req.getSessionFilesList()) {
            JSONArray sizes = new JSONArray();
            for (AppSessionBoard.SessionFileItem item : sf.getItemsList()) {
                sizes.add(item.getFile().size());
            }
            JSONObject o = new JSONObject();
            o.put("fieldName", sf.getFieldName());
            o.put("sizes", sizes);
            files.add(o);
        }
        JSONObject result = new JSONObject();
        result.put("content", req.getContent());
        result.put("files", files);
        byte[] body = AppSessionBoard.AppSessionResponse.newBuilder()
                .setSequence(req.getSequence())
                .setRequestMapping(req.getRequestMapping())
                .setResponseCode("200")
                .setResponseResult(result.toJSONString())
                .build().toByteArray();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(body.length);
        out.write(body);
        send(ex, 200, buf.toByteArray());
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
