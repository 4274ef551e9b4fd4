// Stand-in for Blaze3D's NativeImage: an image as an int per pixel (alpha in the top byte, then blue, green, red), read from PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean zero) {
        this.width = width;
        this.height = height;
        // The zero flag is ignored here, so pixels always start at 0, while Blaze3D's image leaves
        // its memory unset when the flag is false.
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("not an image");
        NativeImage out = new NativeImage(img.getWidth(), img.getHeight(), false);
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                out.pixels[y * out.width + x] = (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
            }
        }
        return out;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }

    public void setPixelRGBA(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    /** Draws colour over the pixel (source-over, straight alpha). */
    public void blendPixel(int x, int y, int abgr) {
        int dst = getPixelRGBA(x, y);
        float sa = (abgr >>> 24) / 255f;
        float da = (dst >>> 24) / 255f;
        float oa = sa + da * (1 - sa);
        int out = Math.round(oa * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float c = oa == 0 ? 0 : ((abgr >> shift & 0xFF) * sa + (dst >> shift & 0xFF) * da * (1 - sa)) / oa;
            out |= Math.round(c) << shift;
        }
        setPixelRGBA(x, y, out);
    }

    /**
     * Empty here, while Blaze3D's NativeImage frees its native memory on close.
     */
    @Override
    public void close() {}
}
