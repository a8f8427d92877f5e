package xPrint.support;

/**
 * Frame geometry for xAWTSupport in mkScalePos input units. The content reaches from xYscale down
 * to xYscale - xHscale.
 */
public class xFrameDescriptor {
	public int xXscale = 0; // abs. position x
	public int xYscale = 0; // abs. position y
	public int xWscale = 0; // width of surr.
	public int xHscale = 0; // height of surr.
	public int xBlscale = 0; // left border in grd. um.
	public int xBrscale = 0; // right border in grd. um.
	public int xBtscale = 0; // top border in grd. um.
	public int xBbscale = 0; // bottom border in grd. um.
}
