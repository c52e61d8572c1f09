package com.dravevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ImageLoadTaskTest extends AdServerTest {

    final AtomicInteger requests = new AtomicInteger();
    byte[] png;
    HttpServer images;

    @Before
    public void serveAnImage() throws Exception {
        ImageLoadTask.imagesDirInitialized = false; // each test has its own files dir
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/ad.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
    }

    @After
    public void stopServing() {
        images.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + images.getAddress().getPort() + path;
    }

    static BitmapDrawable loaded(ImageView imageView) throws InterruptedException {
        idleUntil(() -> imageView.getDrawable() != null);
        return (BitmapDrawable) imageView.getDrawable();
    }

    @Test
    public void loadImageDownloadsOnceThenUsesTheCachedFile() throws Exception {
        ImageView imageView = new ImageView(app);
        ImageLoadTask.loadImage(app, imageView, url("/ad.png"));
        assertEquals(3, loaded(imageView).getBitmap().getWidth());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url("/ad.png").getBytes())));
        assertArrayEquals(png, Files.readAllBytes(new File(app.getFilesDir(), "images/" + md5 + ".png").toPath()));

        ImageView cached = new ImageView(app);
        ImageLoadTask.loadImage(app, cached, url("/ad.png"));
        assertEquals(3, ((BitmapDrawable) cached.getDrawable()).getBitmap().getWidth());
        assertEquals(1, requests.get());
    }

    @Test
    public void imageThatFailsToLoadLeavesNoImage() throws Exception {
        ImageView imageView = new ImageView(app);
        ImageLoadTask.loadImage(app, imageView, url("/missing.png"));
        assertNull(loaded(imageView).getBitmap());
    }
}
