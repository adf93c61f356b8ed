/*
 * Computes an HMAC-SHA256 of a string message and stores the digest at an output path as a list of
 * unsigned byte values. The parameter order and Path resolution are the same as in the SHA-1
 * command. Unlike that command, the key here may also be a list of numbers or a raw byte array.
 */
package crypto.command;

import com.cloudrail.si.servicecode.Command;

import store.Path;
import store.ScriptContext;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256Command implements Command
{
  public static final String ID = "crypt.hmac.sha256";
  
  @SuppressWarnings("unchecked")
  @Override
  public void execute(ScriptContext ctx, Object[] params) throws Exception
  {
    Path outputPath = (Path) params[0];
    Object key = params[1];
    Object message = params[2];
    
    if (key instanceof Path) key = ctx.getFromTop((Path) key);
    
    byte[] sysKey = null;
    
    if ( key instanceof String ) sysKey = ((String) key).getBytes();
    else if ( key instanceof List<?> )
    {
      // Each list element is narrowed with Number.byteValue, which keeps the low 8 bits, so 255
      // becomes -1 and 256 becomes 0. An element that is not a Number throws ClassCastException. A
      // list of 0..255 values, such as a digest produced by these commands, round-trips into the
      // same key bytes.
      sysKey = new byte[((List<?>) key).size()];
      for(int i = 0; i < sysKey.length; i ++) sysKey[i] = ((Number) ((List<?>) key).get(i)).byteValue();
    }
    else if ( key instanceof byte[] ) sysKey = (byte[]) key;
    else throw new IllegalArgumentException("command: " + ID + " parameter key is not from type String!");
    
    if (message instanceof Path) message = ctx.getFromTop((Path) message);
    if ( !(message instanceof String) ) throw new IllegalArgumentException("command: " + ID + " parameter massage is not from type String!");
    
    String messageValue = (String) message;
    
    // SecretKeySpec rejects a null or empty key array with IllegalArgumentException, so an empty
    // string or empty list as key fails here.
    SecretKeySpec signingKey = new SecretKeySpec( sysKey, "HmacSHA256" );
    Mac mac = Mac.getInstance( "HmacSHA256" );
    mac.init( signingKey );
    
    byte[] result = mac.doFinal( messageValue.getBytes() );
    List<Object> out = new ArrayList<Object>();
    for (int index=0; index<result.length; index++)
    {
      // Masking with 0xFF after widening keeps each of the 32 entries of a SHA-256 digest in
      // 0..255.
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
