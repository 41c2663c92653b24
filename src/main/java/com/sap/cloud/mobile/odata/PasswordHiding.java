/*
 * Turns a password into a hex string and back again, either from the command line or through two
 * static methods. hide adds a newline to the text and shifts each UTF-8 byte by the next number
 * from a SimpleRandom seeded with a random positive int. It writes "HPS:", then hex of four seed
 * bytes, the shifted bytes and random padding. unhide reads back the seed, replays the same random
 * sequence to undo each shift, and stops at the first decoded newline, so the padding is never
 * decoded. main picks the direction from its first argument.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.BinaryFunction;
import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.DoubleMath;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.SimpleRandom;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemConsole;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Tool for hiding and unhiding a password.
 * <p>
 * To encode a password:
 * </p>
 * <pre>{@code
 * PasswordHiding encode [ <text> ]
 * }</pre>
 * <p>
 * To decode a password:
 * </p>
 * <pre>{@code
 * PasswordHiding decode [ <text> ]
 * }</pre>
 */
@java.lang.SuppressWarnings("unused")
public abstract class PasswordHiding
{
    /**
     * Run from command line;
     *
     * @param args  Command line arguments.
     *
     */
    public static void main(String[] args)
    {
        // usage always throws, so nothing after it runs when the arguments are wrong.
        if (args.length < 1)
        {
            usage();
        }
        boolean isEncode = args[0].equals("encode");
        boolean isDecode = args[0].equals("decode");
        if (!isEncode && !isDecode)
        {
            usage();
        }
        // Text is taken from the command line only when exactly two arguments are given; otherwise
        // the user is prompted. Encoding reads the input through readPassword, and decoding
        // through readLine.
        String text = args.length == 2 ? args[1] : null;
        if (text == null)
        {
            SystemConsole.write(isEncode ? "Password: " : "Encoded Password: ");
            text = isEncode ? SystemConsole.readPassword() : SystemConsole.readLine();
        }
        String output = isEncode ? hide(text) : unhide(text);
        SystemConsole.writeLine(output);
    }

    /*
     * Terminate with usage guide.
     */
    private static void usage()
    {
        throw UsageException.withMessage("Usage: [ decode | encode ] [ <text> ]");
    }

    /**
     * Hides a password so that it is not in clear text.
     *
     * @param text          Clear text password.
     * @return              Hidden password.
     */
    public static String hide(String text)
    {
        int seed = (int)(DoubleMath.random() * Integer.MAX_VALUE);
        // Clearing the top bit keeps the seed non-negative before it is stored and passed to
        // setSeed.
        int positiveSeed = seed & 0x7fffffff;
        byte[] inputBinary = UTF8.toBinary(CharBuffer.join2(text, CharFunction.toString('\n')));
        int padding = 0;
        // For short inputs, this pads the length up to the next multiple of 8, with 16 as the
        // limit. For example, 5 bytes get 3 padding bytes to reach 8, and 10 bytes get 6 to reach
        // 16. Inputs of 8, 16 or more than 16 bytes get none.
        for (int i = inputBinary.length; i < 16 && i % 8 != 0; i++)
        {
            padding++;
        }
        SimpleRandom rand = new SimpleRandom();
        rand.setSeed(positiveSeed);
        int n = inputBinary.length;
        ByteBuffer hiddenBinary = new ByteBuffer(n);
        for (int i = 0; i < n; i++)
        {
            // Each byte is shifted by one nextInt value, and the sum is reduced modulo 256 into a
            // byte. unhide must draw the same sequence, in the same order, from the same seed.
            hiddenBinary.add((byte)((inputBinary[i] + rand.nextInt()) % 0x100));
        }
        n += 4;
        ByteBuffer outputBinary = new ByteBuffer(n + padding);
        // The seed is written most significant byte first, as the first four bytes of the output.
        outputBinary.add((byte)((positiveSeed >>> 24) & 0xff));
        outputBinary.add((byte)((positiveSeed >>> 16) & 0xff));
        outputBinary.add((byte)((positiveSeed >>> 8) & 0xff));
        outputBinary.add((byte)(positiveSeed & 0xff));
        outputBinary.append(hiddenBinary.toBinary());
        outputBinary.append(randomBinary(padding));
        return CharBuffer.join2("HPS:", Base16Binary.format(outputBinary.toBinary()));
    }

    private static byte[] randomBinary(int length)
    {
        ByteBuffer outputBinary = new ByteBuffer(length);
        while (outputBinary.getLength() < length)
        {
            // Takes at most 6 bytes from each new random GUID. For example, a length of 7 takes 6
            // bytes and then 1, and a length of 0 returns an empty array.
            int chunk = IntMath.min(6, length - outputBinary.getLength());
            outputBinary.append(BinaryFunction.slice(GUID.newRandom().toBinary(), 0, chunk));
        }
        return outputBinary.toBinary();
    }

    /**
     * Unhides a password that was hidden with {@link #hide(String)}.
     *
     * @param encodedPassword   Encoded password.
     * @return              Clear text password.
     */
    public static String unhide(String encodedPassword)
    {
        String text = StringFunction.trim(encodedPassword);
        // Input without the "HPS:" prefix is not decoded; it is returned trimmed.
        if (StringFunction.startsWith(text, "HPS:"))
        {
            byte[] inputBinary = Base16Binary.parse(StringFunction.slice(text, 4));
            // More than four bytes are needed: the four-byte seed plus at least one hidden byte.
            if (inputBinary != null && inputBinary.length > 4)
            {
                SimpleRandom rand = new SimpleRandom();
                int seed = IntFunction.fromBytes(inputBinary[0], inputBinary[1], inputBinary[2], inputBinary[3]);
                rand.setSeed(seed);
                int n = inputBinary.length;
                ByteBuffer outputBinary = new ByteBuffer(n);
                for (int i = 4; i < n; i++)
                {
                    byte hiddenByte = (byte)((inputBinary[i] - rand.nextInt()) % 0x100);
                    // The newline that hide added marks the end of the password. If no decoded
                    // byte is a newline, the loop ends and the trimmed input is returned instead.
                    if ((char)(((int)hiddenByte) & 0xff) == '\n')
                    {
                        return UTF8.toString(outputBinary.toBinary());
                    }
                    outputBinary.add(hiddenByte);
                }
            }
        }
        return text;
    }
}
