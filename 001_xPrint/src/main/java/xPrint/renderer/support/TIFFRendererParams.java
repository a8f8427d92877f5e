package xPrint.renderer.support;

import java.util.Iterator;

import javax.imageio.plugins.tiff.BaselineTIFFTagSet;

/**
 * Parameters of a TIFF: the compression as TIFF compression tag value, and the images written
 * after the first one.
 */
public class TIFFRendererParams {

    /** a BaselineTIFFTagSet.COMPRESSION_ value */
    private int compression = BaselineTIFFTagSet.COMPRESSION_NONE;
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
