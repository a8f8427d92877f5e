package xPrint.renderer;

/**
 * Run-length helpers in the PackBits style. Each header byte is followed either by one repeated
 * byte or by a run of literal bytes.
 */
public class DataCompression {

    /* Gets a buffer size that is definitely large enough to hold packed bits. */
    public static final int getPackBitsMaxDestBytes( int srcBytes ) 
    {
        // Allows one header byte per started block of 127 source bytes. 300 bytes need 300 + 3 =
        // 303, and 0 bytes need 0.
        return srcBytes + ( srcBytes + ( 128 - 2 ) ) / 127;
    }

    /** Encode raw bits in srcBytes, placing the packbit encoded data in destBytes. 
     *  The destBytes should be large enough to hold the encoded data, see getPackBitsMaxDestBytes.
     *  @return Number of bytes written into destBytes
     */
    public static final int packBits( byte[] srcBytes, byte[] destBytes, int maxSrcBytes )
    {
        // source and destination counts
        int currentSrc = 0;
        int currentDest = 0;
        // A literal run's header slot stays at currentDest while its bytes are copied from
        // nextDest onward. The header is filled in when the run closes.
        int nextDest = currentDest + 1;

        // counts to be used while encoding data. repeat count will always be equal to or greater than 3
        int repeatCount = 0;
        int literalCount = 0;
        
        // read loop
        while ( currentSrc < srcBytes.length && currentSrc < maxSrcBytes ) {
    
            // find a sequence that has repeating bits, or a sequence that does not

            int lookahead;
            // Only three or more equal bytes start a repeat run. A pair of equal bytes stays in
            // the literal run.
            if (currentSrc + 2 < srcBytes.length 
               && currentSrc + 2 < maxSrcBytes
               && srcBytes[ currentSrc ] == srcBytes[ currentSrc + 1 ]
               && srcBytes[ currentSrc ] == srcBytes[ currentSrc + 2 ] )
            {
                // We have a repeating byte - see if we have a currently active literal run, if so, store its
                // count and start a new repeated run
                if ( literalCount > 0 ) {
                    // Literal headers hold count - 1, from 0 to 126. Moving to nextDest skips past
                    // the copied literal bytes.
                    destBytes[ currentDest ] = (byte)( literalCount - 1 );
                    literalCount = 0;
                    currentDest = nextDest;
                }
                                
                // store latest pixel value that is not changing, we will compare it to the following
                // pixels to see how many of it appear in a sequence
                byte pixel = srcBytes[ currentSrc ];
                // Repeat runs span 3 to 127 bytes and also stop at the array end or at
                // maxSrcBytes.
                lookahead = currentSrc + 3;
                repeatCount = 3;
                
                // Look for the same value reappearing up to a maximum limit of 127 of them
                while ( repeatCount < 127 && lookahead < srcBytes.length && lookahead < maxSrcBytes
                       && srcBytes[ lookahead ] == pixel )
                {
                    lookahead++;
                    repeatCount++;
                }
                
                // the repeat header byte holds -(repeatCount - 1) as a signed byte
                destBytes[ currentDest ] = (byte)( 257 - repeatCount);
                destBytes[ currentDest + 1 ] = pixel;
                
                // continue after the repeated bytes
                currentSrc = lookahead;
                currentDest += 2;
                nextDest = currentDest + 1;
                
                // try again for a literal or repeat sequence
                continue;

            } else {
                // We have a non-repeating byte - see if we have run past the literal count, if so, store the literal count and start a new literal run
                if ( literalCount >= 127 ) {
                    // A full literal run of 127 bytes is closed here, and nextDest moves past the
                    // new header slot.
                    destBytes[ currentDest ] = (byte)( literalCount - 1 );
                    literalCount = 0;
                    currentDest = nextDest;
                    nextDest++;
                }
                
                // continue with a literal run - copy pixel values directly
                destBytes[ nextDest ] = srcBytes[ currentSrc ];
                nextDest++;
                literalCount++;
                currentSrc++;
                
                // try again for a literal or repeat sequence
                continue;
            }
        }
        
        // make sure we store the remaining value of the literal count into the output destination
        if ( literalCount > 0 ) {
            destBytes[ currentDest ] = (byte)( literalCount - 1 );
            // Skipping the header and its literal bytes makes the return value count them.
            currentDest += literalCount + 1;
        }
        
        return currentDest;
    }

    /* Decode raw bits in srcBytes, placing the packbit decoded data in destBytes.
     *  If the destBytes is not large enough to hold the decoded data, it will be truncated.
     *  @param srcBytes The data bytes as encoded using packBits
     *  @param destBytes The destination buffer that will contain decoded bytes. If data size is larger than the capacity of this
     *  buffer, it will be truncated
     *  @param sourceOffset The starting index within the srcBytes array to begin searching for packed bits
     *  @param sourceLen This defines the size of the source bytes from and including sourceOffset that we should read from
     *  @return The number of decoded bytes that were written to the destBytes array
     */
    public static final int unPackBits( byte[] srcBytes, byte[] destBytes, int sourceOffset, int sourceLen )
    {
        // array control pointers
        int currentSrc = sourceOffset;
        int currentDest = 0;
    
        int repeatCount;   // how many times to repeat
        byte values;        // what i write
    
        // read loop
        while ( currentSrc < srcBytes.length && currentSrc - sourceOffset < sourceLen ) {
            
            // A set high bit marks a repeat run. A 0x80 header decodes as 129 copies, but packBits
            // never emits it because its repeat headers range from -2 to -126.
            if ( ( srcBytes[ currentSrc ] & 0x80 ) > 0 ) {
   
                // we have a repeat run - the header byte holds -(repeatCount - 1) as a signed byte
                repeatCount = - ( ( srcBytes[ currentSrc ] & 0x7F ) - 0x80 ) + 1;
                currentSrc++;
   
                // check if we are going to exceed the destination array limits 
                if ( currentDest + repeatCount > destBytes.length ) {
                    return currentDest;
                }
                
                // write the next byte repeatCount times
                values = srcBytes[ currentSrc ];
                currentSrc++;
                
                for (int k = 0; k < repeatCount; k++) {
                    destBytes[ currentDest ] = values;
                    currentDest++;
                }
            } else {
                
                // literal run - this run will have count+1 values we can copy directly from correct positions in source
                repeatCount = srcBytes[ currentSrc ] + 1;
                currentSrc++;
   
                // check if we are going to exceed the destination array limits 
                if ( ( currentDest + repeatCount ) > destBytes.length ) {
                    return currentDest;
                }
                
                // copy pixel values directly from one array to the next
                for (int k = 0; k < repeatCount; k++) {
                    destBytes[ currentDest ] = srcBytes[ currentSrc ];
                    currentSrc++;
                    currentDest++;
                }
            }
        }
    
        // returns the actual number of bytes written to destBytes
        return currentDest;
    }

}
