/*
 * Renders laid-out pages to Targa image bytes, one array per page, by fetching each rendered page
 * image and passing it to TargaImageSaver. setDPI converts a few fixed resolutions into the scale
 * factor used for rendering.
 */
package xPrint.renderer;

import java.awt.image.BufferedImage;

public class xTGARenderer extends xAWTRenderer{





    public final BufferedImage[] getPageImages() {
	int pageCount = pageList.size();
	BufferedImage[] ret = new BufferedImage[pageCount];
	for (int i = 0; i < pageCount; i++)
	    ret[i] = getRenderedPage(i);
	return ret;
    }


    public final BufferedImage getPageImage(int pageNumber) {
	return getRenderedPage(pageNumber);
    }





    /**
     * The array length follows pageList. An entry is null when a page has no image or when saving
     * it fails.
     */
    public final byte[][] getTGAs() {
        int pageCount = pageList.size();
        byte[][] tgaData = new byte[pageCount][];
        for (int i = 0; i < pageCount; i++){
            tgaData[i] = getTGA(i);
        }
        return tgaData;
    }

    public final byte[] getTGA(int pageIndex) {
        BufferedImage renderedImage = getRenderedPage(pageIndex);
        if (renderedImage == null)
            return null;

	try{
			ImageSaverInterface isi = new TargaImageSaver();
            isi.setSaveImage(renderedImage);
            return isi.saveIt();
		}catch( Exception e ){
			e.printStackTrace();
		}

        return null;
    }






    /**
     * The scale factor is the DPI as a percentage of 72: for example, 300 gives 300/72×100 ≈
     * 416.67. Any other DPI leaves the current factor unchanged.
     */
    public final void setDPI( int dpi ){
        if( dpi == 72 ){
            setScaleFactor(100.000000000);
        }else if( dpi == 100 ){
            setScaleFactor(138.888888889);
        }else if( dpi == 144 ){
            setScaleFactor(200.000000000);
        }else if( dpi == 150 ){
            setScaleFactor(208.333333333);
        }else if( dpi == 288 ){
            setScaleFactor(400.000000000);
        }else if( dpi == 300 ){
            setScaleFactor(416.666666667);
        }else if( dpi == 600 ){
            setScaleFactor(833.333333334);
        }
    }



}
