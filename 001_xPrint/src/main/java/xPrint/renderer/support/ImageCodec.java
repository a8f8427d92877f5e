package xPrint.renderer.support;

import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Gives the encoder for an image format name ("tiff"), written on javax.imageio.
 */
public abstract class ImageCodec {

    public static ImageEncoder createImageEncoder(String name, OutputStream dst, TIFFRendererParams param){
        return new ImageEncoder(ImageIO.getImageWritersByFormatName(name).next(), dst, param);
    }
}
