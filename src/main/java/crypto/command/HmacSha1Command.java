/*
 * Computes an HMAC-SHA1 of a string message under a string key and stores the digest at an output
 * path in the script context as a list of unsigned byte values. Parameters are read by position:
 * output path, key, then message. A key or message given as a Path is first resolved with
 * ctx.getFromTop, and any value that is not a String after that raises IllegalArgumentException.
 */
package crypto.command;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Command implements Command
{
  public static final String ID = "crypt.hmac.sha1";
  
  @SuppressWarnings("unchecked")
  @Override
  public void execute(ScriptContext ctx, Object[] params) throws Exception
  {
    Path outputPath = (Path) params[0];
    Object key = params[1];
    Object message = params[2];
    
    if (key instanceof Path) key = ctx.getFromTop((Path) key);
    if ( !(key instanceof String) ) throw new IllegalArgumentException("command: " + ID + " parameter key is not from type String!");
    
    if (message instanceof Path) message = ctx.getFromTop((Path) message);
    if ( !(message instanceof String) ) throw new IllegalArgumentException("command: " + ID + " parameter massage is not from type String!");
    
    String keyValue = (String) key;
    String messageValue = (String) message;
    
    // Both key and message are turned into bytes with getBytes(), which uses the platform default
    // charset, so non-ASCII text can give different digests on different platforms.
    SecretKeySpec signingKey = new SecretKeySpec( keyValue.getBytes(), "HmacSHA1" );
    Mac mac = Mac.getInstance( "HmacSHA1" );
    mac.init( signingKey );
    
    byte[] result = mac.doFinal( messageValue.getBytes() );
    List<Object> out = new ArrayList<Object>();
    for (int index=0; index<result.length; index++)
    {
      // Java bytes are signed, so the value is widened to long and masked; a byte of -1 becomes
      // 255, keeping every entry in 0..255 across the 20 entries of a SHA-1 digest.
      out.add((long)result[index] & 0xFF);
    }
    
    ctx.putAtPath(outputPath, out);
  }
  
  @Override
  public String getID()
  {
    return ID;
  }
}
