package xPrint.renderer;

import java.awt.Image;

/** 
 * Interface class used by different implementations of Java Image savers to store
 * or transfer image data for a <code>Image</code> instance.
 *
 */
abstract public class ImageSaverInterface {

    /** Reference to the <code>Image</code> being saved */
    protected Image saveImage;
    
    /** Retrieves the image encoding format code for this ImageSaverInterface. It is the responsibility
     * of the ImageSaverInterface subclass to know what the format code stands for
     */
    abstract public String getFormatCode();
    
    /** Get a user-readable format for this ImageSaverInterface */
    abstract public String getFormatString();
    
    /**
     * Return the extension that corresponds to this image format
     * @return A string containing file extension without period
     */
    abstract public String getFormatExtension();
    
    /** Public method to trigger saving and conversion of the Image data to the specified image format 
     * The image format depends on the implementation just like
     * the format codes that each implementation exposes through getFormatCode()
     * @return The image saved as a byte array
     */
    abstract public byte[] saveIt();
    
    /** Returns the image that is associated with this saver.
     * @return The actual Image instance set to be saved by this ImageSaverInterface instance
     */
    public Image getSaveImage() {
        // Subclasses read this field when saveIt runs.
        return saveImage;
    }
    
    /** Sets the image that is associated to this saver
     *  @param newImage The newImage to be saved
     */
    public void setSaveImage( Image newImage ) {
        // The new image takes effect on the next saveIt. BMPImageSaver.saveIt returns null while
        // this field is null.
        this.saveImage = newImage;
    }
}
