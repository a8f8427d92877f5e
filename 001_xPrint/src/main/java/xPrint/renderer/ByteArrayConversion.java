package xPrint.renderer;

/** A helper class to organize conversion to/from byte array helper methods
 */
public class ByteArrayConversion {

    /** Combines the bytes of a sub-array within the byte array into an int, the first byte being the most significant
     * @param buf The array that contains the byte elements
     * @param start The starting index from which to begin reading in the byte array.
     * @param end The ending index (exclusive) of the bytes to be read.
     * @return An integer value as a concatenated byte array.
     */
    public static final int bytesLEasUINT( byte[] buf, int start, int end ) {
        // The first byte is read as most significant, and reading stops at end or at the end of
        // the array. buf[start] is read even when end is not past start. Bytes 01 02 give 258.
        int pos = start;
        int num = buf[ pos ] & 0xFF;
        while ( pos + 1 < buf.length && pos + 1 < end ) {
            num = ( num << 8 ) | ( buf[ ++pos ] & 0xFF );
        }
        return num;
    }
    
    /** Retrieves the number from the byte array and returns it in positive or negative form.
     * The high bit of the first byte is the sign flag; it is cleared in the array.
     */
    public static final int bytesLEasINT( byte[] buf, int start, int end ) {
        // The sign bit is cleared in the caller's array, so a second call on the same bytes reads
        // a positive number. FF FF becomes 7FFF = 32767, and subtracting 32768 gives -1.
        int negative = 0;
        if ( ( buf[ start ] & 0x80 ) != 0 )
            negative = 1;
        buf[ start ] = (byte)( buf[ start ] & (byte)0x7F );
        int num = bytesLEasUINT( buf, start, end );
        if ( negative != 0 )
            num -= (long) Math.pow( 2, ( ( end - start ) * 8 ) - 1 );
        return num;
    }
    
    public static final void ulongAsBytesBE( long ulong, byte[] realBuf, int begin, int end ) {
        int pos = 0;
        // Fills from end - 1 backwards, so the last byte is least significant. 258 into two bytes
        // gives 01 02.
        for ( int i = end - 1; i >= begin; i-- ) {
            realBuf[ i ] = (byte)( ( ulong >> pos ) & 0xFFL );
            pos += 8;
        }
    }
    /**
     * Convert a int number as an array of byte elements in big-endian form
     * @param uint The int to be split and stored
     * @param intBuf Buffer to store the number
     * @param begin Starting position within the buffer
     * @param end Ending position. ending within the buffer or the function will fail.
     */
    public static final void uintAsBytesBE( int uint, byte[] intBuf, int begin, int end ) {
        // The int is sign-extended to long, so a negative value fills any bytes beyond four with
        // FF.
        ulongAsBytesBE( uint, intBuf, begin, end );
    }

    /**
     * Convert a int number as an array of byte elements in little-endian form
     * @param uint The int to be split and stored
     * @param intBuf Buffer to store the number
     * @param begin Starting position within the buffer
     * @param end Ending position. ending within the buffer or the function will fail.
     */
    public static final void uintAsBytesLE( int uint, byte[] intBuf, int begin, int end ) {
        int pos = 0;
        for ( int i = begin; i < end; i++ ) {
            intBuf[ i ] = (byte)( ( uint >> pos ) & 0xFF );
            pos += 8;
        }
    }
    
    /**
     * Convert a int number that may be either positive or negative into byte array.
     * @param i The number to be split
     * @param intBuf Byte array to fill with number entries
     * @param begin Start writing position within the byte array
     * @param end End position within the byte array. Maximum of end - start bytes may be written.
     */
    public static final void intAsBytesLE( int i, byte[] intBuf, int begin, int end ) {
        if ( i < 0 ) {
            // Same encoding as in BMPImageSaver: up to four bytes it matches two's complement.
            uintAsBytesLE( (int) ( (long) Math.pow( 2, ( ( end - begin ) * 8 ) - 1 ) - (-i) ), intBuf, begin, end );
            intBuf[ end - 1 ] |= 0x80;
        } else
            uintAsBytesLE( i, intBuf, begin, end );
    }    
}
