/*
 * Reads a whole asset from an Android Resources object into a byte array. getAssetsData opens the
 * named asset, hands the stream to input2byte to copy, and then closes the stream itself. Failures
 * are logged and give null instead of throwing.
 */
package com.alipay.zoloz.common.utils;

import android.content.res.Resources;

import com.alipay.zoloz.common.log.ComLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil
{
    public static byte[] getAssetsData(Resources resources, String assetFilename)
    {
        byte bytes[] = null;
        InputStream stream = null;
        try
        {
            stream = resources.getAssets().open(assetFilename);
            bytes = input2byte(stream);
        }
        catch (IOException e)
        {
            ComLog.e(e);
        }
        finally
        {
            // The stream is closed here rather than in input2byte, so callers of input2byte must
            // close their own stream; a failed close is only logged as a warning.
            if(stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException closeException)
                {
                    ComLog.w(closeException);
                }
            }
        }
        return bytes;
    }

    public static byte[] input2byte(InputStream inStream) throws IOException
    {
        byte bytes[] = null;
        try
        {
            java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            int i;
            // Copies in 1024-byte chunks until read returns 0 or -1; for example, a 2500-byte
            // asset is copied as 1024, 1024 and 452 bytes.
            while((i = inStream.read(buffer, 0, 1024)) > 0)
            {
                outputStream.write(buffer, 0, i);
            }
            bytes = outputStream.toByteArray();
            outputStream.close();
        }
        catch (OutOfMemoryError error)
        {
            // An out-of-memory error while the output grows is swallowed, and bytes stays null.
            ComLog.w(error);
        }
        return bytes;
    }
}
