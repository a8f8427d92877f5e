package xPrint.renderer.support;

import java.util.Iterator;

/**
 * Parameters of a TIFF: the compression as TIFF compression tag value, and the images written
 * after the first one.
 */
public class TIFFRendererParams {

    /** 1 none, 2 CCITT RLE, 3 CCITT fax 3, 4 CCITT fax 4, 5 LZW, 7 JPEG, 32773 PackBits, 32946 deflate */
    private int compression = 1;
    private Iterator extraImages;
    /** 1: rendered pages first, extra images after them; any other value the other way round */
    private int extraImagesDisposition;


    public void setCompression(int compression){
        this.compression = compression;
    }


    public int getCompression(){
        return this.compression;
    }


    public void setExtraImages(Iterator extraImages){
        this.extraImages = extraImages;
    }


    public Iterator getExtraImages(){
        return this.extraImages;
    }


    public int getExtraImagesDisposition(){
        return this.extraImagesDisposition;
    }
}
