/*
 * Checks the byte and text helpers that the device protocols rely on: the CRC comes out as hex
 * text with the low byte first, and hex text converts to bytes and back.
 */
package com.nordevex.aicamera.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame rules that the sgj and yhsq device protocols rest on. */
@RunWith(RobolectricTestRunner.class)
public class HexConvertUtilsTest {

    @Test
    public void crcIsModbusWithLowByteFirst() {
        // CRC-16/MODBUS of "123456789" is 0x4B37
        assertEquals("374B", HexConvertUtils.getCRC("123456789".getBytes()));
        // With no input the CRC is the MODBUS starting value, 0xFFFF, unchanged.
        assertEquals("FFFF", HexConvertUtils.getCRC(new byte[0]));
    }

    @Test
    public void hexTextAndBytesConvertBothWays() {
        // Upper and lower case are both accepted, with the pairs separated by single spaces.
        byte[] bytes = HexConvertUtils.Hex16StringToHex16Byte("0A 1B ff");
        assertArrayEquals(new byte[]{0x0A, 0x1B, (byte) 0xFF}, bytes);
        // On the way back the text is lower case and each byte is followed by a space, including
        // the last one.
        assertEquals("0a 1b ff ", HexConvertUtils.Hex16ByteToHex16String(bytes));
    }
}
