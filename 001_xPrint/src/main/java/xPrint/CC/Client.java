/*
 * main takes a host and an optional port, connects, and then loops through prompt, keyboard read,
 * send and one-line reply. The loop ends at end of keyboard input or when the server closes, and
 * the finally block closes the socket either way.
 */
package xPrint.CC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

/*
 Simple line-based socket client: sends each keyboard line to the server
 and prints the server's one-line reply.
*/

public class Client
{
	public static final int DEFAULT_PORT = 8000;

    	/**
    	 * Exits the JVM with status 0, so nothing after a call to usage runs; a non-numeric port
    	 * therefore ends the program before any connection.
    	 */
    	public static void usage( )
    	{
    		System.out.println("Usage: java Client <hostname> [<port>]");
    		System.exit(0);
    	}

		// Prog: Client <host> [<port>]
	public static void main(String args[]) 
	{
		Socket socket = null;
		BufferedReader in_socket = null;
		PrintStream out_socket = null;
		BufferedReader in_keyboard = null;
		String sCommand;
		int nPort = DEFAULT_PORT;

          // Only one or two arguments are accepted; none, or three or more, print usage and exit.
          if ((args.length != 1) && (args.length != 2))
              usage( );

          if( args.length == 1)
            nPort = DEFAULT_PORT;
          else
          {
            try
            {
            	nPort = Integer.parseInt( args[1]);
            }
            catch( NumberFormatException e)
            {
              usage( );
            }
          }
          try
          {
            socket = new Socket( args[0], nPort);

          	in_socket = new BufferedReader( new InputStreamReader( (socket.getInputStream( ))));
		out_socket = new PrintStream( socket.getOutputStream() );
                
		in_keyboard = new BufferedReader( new InputStreamReader( System.in));
            
          	System.out.println( "Connected to " + socket.getInetAddress( ) + ":" + socket.getPort( ));
		for( ;;)
            {
	            System.out.print( "> ");
	            System.out.flush( );
			// readLine gives null at end of keyboard input, which ends the session without sending
			// anything.
			sCommand = in_keyboard.readLine( );
                if( sCommand == null)
                    break;
		    out_socket.println( sCommand);
		    // Reads exactly one reply line per command, so sending and receiving alternate in lock
		    // step.
		    sCommand = in_socket.readLine();
                if( sCommand == null)
                {
                	System.out.println( "Connection closed by server.");
                    break;
                }
		    System.out.println( sCommand);
		}

	    } 
	    catch(IOException e) 
	    {
	    	// Failures such as an unknown host or a refused port end up here and are printed to
	    	// standard error.
	    	System.err.println( e);
        }
        finally
        {
            try
            {
                if( socket != null)
                    socket.close( );
            }
            catch(IOException e) 
            {
            } // we don't care
        }
    }
}
