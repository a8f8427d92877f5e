/*
 * Writes every laid-out page, optionally with caller-supplied extra images, into one multi-page
 * TIFF stream when rendering stops. stopRenderer passes the first image to encode and stores the
 * rest in the params as the extra-images iterator, chaining page and extra iterators in the order
 * the disposition selects. Pages are rendered one at a time as they are pulled, and turned into
 * bilevel images for the CCITT compression codes. The params object belongs to the caller, and its
 * original extra-images iterator is put back after encoding.
 */
package xPrint.renderer;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.plugins.tiff.BaselineTIFFTagSet;

import xPrint.renderer.support.ImageCodec;
import xPrint.renderer.support.ImageEncoder;
import xPrint.renderer.support.TIFFRendererParams;

public class xTIFRenderer extends xAWTRenderer{


    private TIFFRendererParams renderParams;


    public void setRenderParams(TIFFRendererParams params){
        this.renderParams = params;
    }


    public TIFFRendererParams getRenderParams(){
        return this.renderParams;
    }





    /**
     * Same fixed mapping as xTGARenderer: 600 dpi gives 600/72×100 ≈ 833.33. Unlisted values keep
     * the current scale factor.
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






    public void startRenderer(OutputStream outputStream) throws IOException {
        super.startRenderer(outputStream);
    }



    public void stopRenderer(OutputStream outputStream) throws IOException{



        int pageCount = getPageCount();

        // Nothing at all is written when there are neither pages nor extra images.
        if (pageCount==0 && (this.renderParams == null || this.renderParams.getExtraImages()==null))
            return;

        // Defaults are used when the caller set none. The params object is changed below: while
        // encoding, its extra images are replaced by the iterator over the remaining images.
        if (this.renderParams == null)
            this.renderParams = new TIFFRendererParams();

        ImageEncoder encoder = ImageCodec.createImageEncoder("tiff", outputStream, this.renderParams);

        // Pages are not rendered here. Each page is rendered only when this iterator's next is
        // called during encoding.
        Iterator pageIterator = new xTIFRenderer.LazyPageImagesIterator(pageCount);
        // Kept so the caller's iterator can be put back after it has been replaced during
        // encoding.
        Iterator originalExtraImages = this.renderParams.getExtraImages();


        if (this.renderParams.getExtraImages()==null){


            // Reached only with pages, because of the early return. For 3 pages, page 1 goes to
            // encode and pages 2 and 3 follow through the iterator.
            RenderedImage first = (RenderedImage) pageIterator.next();
            this.renderParams.setExtraImages(pageIterator);
            encoder.encode(first);

        }else{

            RenderedImage extra;
            Iterator[] iterators;


            // disposition 1: rendered pages first, extra images after them
            if (this.renderParams.getExtraImagesDisposition() == 1 && pageCount > 0){
                extra = (RenderedImage) pageIterator.next();
                iterators = new Iterator[]{ pageIterator, this.renderParams.getExtraImages()};
            } else {
                // Otherwise the extra images go first and the rendered pages (if any) after
                // them.
                Iterator extraImages = this.renderParams.getExtraImages();
                // With zero pages this branch is always taken, so the first extra image leads and
                // the empty page iterator adds nothing.
                extra = (RenderedImage) extraImages.next();
                iterators = new Iterator[]{ extraImages, pageIterator };
            }


            // Example: disposition 1 with 3 pages and 2 extras gives page 1 to encode, then pages
            // 2 and 3, then both extras.
            pageIterator = new MetaIterator(Arrays.asList(iterators));

            this.renderParams.setExtraImages(pageIterator);
            encoder.encode(extra);
        }

        // Puts back the caller's iterator; in the extras-first branch its first image has already
        // been consumed as the lead.
        this.renderParams.setExtraImages(originalExtraImages);
        outputStream.flush();

   }

    /**
     * Chains several iterators end to end. next does not move on to the following iterator, so
     * hasNext must be called before each next for the chain to advance.
     */
    private class MetaIterator implements Iterator {

        private Iterator _metaIterator;
        private Iterator _current;


        public MetaIterator(List iterators){
            _metaIterator = iterators.iterator();

            if (_metaIterator.hasNext()){
                _current = (Iterator) _metaIterator.next();
            }
        }




        public boolean hasNext() {
            if (_current == null)
                return false;
            if (_current.hasNext())
                return true;
            // Skips empty iterators, so an empty one in the middle does not end the chain early.
            while (_metaIterator.hasNext()){
                _current = (Iterator) _metaIterator.next();
                if (_current.hasNext())
                    return true;
            }

            return false;
        }




        public Object next() {
            return _current.next();
        }




        public void remove() {
            throw new UnsupportedOperationException("Method 'remove' is not supported.");
        }
    }


    /**
     * Renders pages in index order on demand, so a page is rendered only when the encoder asks for
     * it.
     */
    private class LazyPageImagesIterator implements Iterator {

        private int count;
        private int current;


        public LazyPageImagesIterator(int pageCount){
            this.current = 0;
            count = pageCount;
        }


        public boolean hasNext() {
            return (current < count);
        }


        public Object next() {
            // Reads back the image that render has just produced for this index.
            render(current++);
            BufferedImage pageImage = getLastRenderedPage();

            // these compression codes need a bilevel image
            switch (renderParams.getCompression()){
              case BaselineTIFFTagSet.COMPRESSION_CCITT_RLE :
              case BaselineTIFFTagSet.COMPRESSION_CCITT_T_4 :
              case BaselineTIFFTagSet.COMPRESSION_CCITT_T_6 :
                    // Drawing onto a TYPE_BYTE_BINARY image of the same size reduces the page to
                    // black and white for the CCITT codecs.
                    BufferedImage pageImageFixed = new BufferedImage(pageImage.getWidth(), pageImage.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
                    pageImageFixed.getGraphics().drawImage(pageImage, 0, 0, null);
                    return pageImageFixed;
                  default :
                    return pageImage;
            }
        }


        public void remove() {
            throw new UnsupportedOperationException("Method 'remove' is not supported.");
        }
    }



}
