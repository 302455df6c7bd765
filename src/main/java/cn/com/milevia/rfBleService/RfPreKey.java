/*
 * Builds the byte material for the device's encrypted exchange. A 16-byte preset key is derived
 * from a 9-byte MAC, alone or mixed with a 16-byte vendor key; GainAesRealkey combines that preset
 * with a 4-byte random into the 16-byte AES key, and the GainContent overloads lay out 16-byte
 * plaintext blocks. No method keeps state, and each returns a fresh array.
 */
package cn.com.milevia.rfBleService;

/**
 * 这个类用于产生预置秘钥、AES秘钥及需要加密的内容
 */
class RfPreKey {
    /**
     * 依据厂商先分配的Key及MAC产生出预置秘钥
     *
     * @param vendorKey
     *            由厂家提供的半成品密钥
     * @param mac
     *            MAC地址
     */
    protected byte[] GainKeyPreset(byte[] vendorKey, byte[] mac) {
        byte[] keyPreset = new byte[16];
        // Seeds each byte with its index, because the tmpi1 lookup and byte 12 read this array
        // while half-filled. E.g. if tmpi is 7, keyPreset[7] is still 7 and tmpi1 becomes 0.
        for (int i = 0; i < keyPreset.length; i++)
            keyPreset[i] = (byte) i;
        // Bytes are sign-extended to int and the cast keeps the low 8 bits; + binds tighter than
        // ^, so this is (vk14 + ~vk3) ^ mac2.
        keyPreset[0]=  (byte)( vendorKey[14] + (~vendorKey[3]) ^mac[2]);
        keyPreset[1]=  (byte)(mac[7]<<3 ^ vendorKey[1]);
        // + applies before ^ and the & last, so tmpi is 0..15, within a 16-byte vendorKey.
        int tmpi=(mac[6] ^ mac[7]+185)&0x0f;
        keyPreset[2]=  (byte)( mac[1] ^ ((~vendorKey[tmpi])+ 42));
        // The shift works on the sign-extended value: mac6 = 0x80 gives -64, low byte 0xC0.
        keyPreset[3]=  (byte)(vendorKey[11]^ (mac[6]>>1));
        keyPreset[4]=  (byte)( vendorKey[15] >>5 ^ mac[5]);
        // 索引取自此时的预置值，后面第12字节也用到
        int tmpi1=(tmpi ^ keyPreset[tmpi]) & 0xf;
        keyPreset[5]=  (byte)(vendorKey[2]<< 3 | vendorKey[tmpi1] + (~vendorKey[8]));
        keyPreset[6]=  (byte)( mac[0] ^ (vendorKey[10] & 0x9e));
        keyPreset[7]=  (byte)( (vendorKey[5]<< 4) + 193 + mac[3]);
        keyPreset[8]=  (byte)((~mac[4]) + mac[1] + vendorKey[9]);
        keyPreset[9]=  (byte)( mac[4] & vendorKey[12] + 91);
        keyPreset[10]=  (byte)(vendorKey[4] ^ mac[6] ^ mac[8]);
        keyPreset[11]=  (byte) (vendorKey[7] + vendorKey[2] ^ (~mac[5]));
        // Read before assignment, keyPreset[tmpi1] is a computed byte for indices below 12, or
        // still its seed index for 12 to 15.
        keyPreset[12]=  (byte)(mac[8] & vendorKey[6] ^ vendorKey[( keyPreset[tmpi1] ^ tmpi1)&0xf]);
        keyPreset[13]=  (byte)(vendorKey[13] ^ (vendorKey[9] + (~mac[4])));
        keyPreset[14]=  (byte)((mac[7]<<(vendorKey[0]&3)) + 55);
        keyPreset[15]=  (byte)(mac[8] ^ (vendorKey[12] + 121));
        return keyPreset;


    }

    /**
     * 依据MAC直接产生出预置秘钥
     *
     * @param mac
     *            MAC地址
     */
    protected byte[] GainKeyPreset(byte[] mac) {
        // Builds the preset from the MAC alone; like the other overload it checks nothing, so a
        // null or shorter-than-9 mac throws.
        byte[] keyPreset = new byte[16];
        keyPreset[0] = (byte) ((~mac[6]) + 55);
        keyPreset[1] = (byte) (mac[4] ^ mac[5]);
        keyPreset[2] = (byte) (mac[2] << 3 | (mac[8]));
        keyPreset[3] = (byte) (mac[1] ^ 0xaa);
        // Masking with 0xFF first makes the shift unsigned: mac3 = 0x80 gives 128 >> 5 = 4.
        short s3 = (short) (mac[3] & 0xFF);
        keyPreset[4] = (byte) (mac[5] ^ (s3 >> 5));
        keyPreset[5] = (byte) ((~mac[6]) + 42 ^ mac[0]);
        short stmp4 = (short) (mac[4] & 0xFF);
        keyPreset[6] = (byte) (mac[7] ^ (stmp4 >> 1));
        // Parsed as mac0 & (mac4 + 91).
        keyPreset[7] = (byte) (mac[0] & mac[4] + 91);
        keyPreset[8] = (byte) (mac[8] ^ mac[6]);
        // The low nibble of mac0 picks the formulas for bytes 9 and 10: 0x21 takes the first
        // branch, 0x20 the second.
        if ((mac[0] & 0xF) == 1) {
            keyPreset[9] = (byte) ((mac[8] << 4) + 90);
            keyPreset[10] = (byte) (mac[7] ^ (mac[3] + (231)));
        } else {
            keyPreset[9] = (byte) ((mac[5] << 4) + 193);
            keyPreset[10] = (byte) (mac[8] ^ (mac[1]) + (126));
        }

        // Parsed as ~mac5 ^ (mac2 + mac3).
        keyPreset[11] = (byte) ((~mac[5]) ^ mac[2] + mac[3]);
        keyPreset[12] = (byte) ((~mac[4]) + mac[1] + mac[8]);
        keyPreset[13] = (byte) ((~mac[4]) + mac[2]);
        keyPreset[14] = (byte) ((mac[7] << 2) + 113);

        keyPreset[15] = (byte) (mac[6] ^ (mac[3] ^ mac[5]));
        return keyPreset;
    }

    /**
     * 依据预置秘钥及客户端产生的4字节随机数生成AES秘钥
     *
     * @param keyPreset
     *            16字节预置密钥
     *
     * @param digstRand
     *            4字节随机数
     */
    protected byte[] GainAesRealkey(byte[] keyPreset, byte[] digstRand) {
        // Needs a 16-byte preset and 4 random bytes, unchecked. Random bytes enter only at
        // positions 3, 5, 6, 9, 12 and 14; preset bytes 1, 15 and 12 are copied unchanged into 2,
        // 11 and 15.
        byte[] keyAesRealkey = new byte[16];
        keyAesRealkey[0] = (byte) (keyPreset[2] + 83);
        keyAesRealkey[1] = (byte) (keyPreset[7] ^ keyPreset[10]);
        keyAesRealkey[2] = (byte) (keyPreset[1]);
        keyAesRealkey[3] = (byte) (keyPreset[9] ^ digstRand[3]);

        keyAesRealkey[4] = (byte) (~keyPreset[0]);
        keyAesRealkey[5] = (byte) (keyPreset[11] ^ digstRand[2]);
        keyAesRealkey[6] = (byte) (keyPreset[8] ^ digstRand[1]);

        keyAesRealkey[7] = (byte) (keyPreset[13] ^ keyPreset[14]);
        keyAesRealkey[8] = (byte) (keyPreset[14] + 38);
        keyAesRealkey[9] = (byte) (keyPreset[6] + digstRand[0]);

        keyAesRealkey[10] = (byte) (keyPreset[3] + keyPreset[2]);
        keyAesRealkey[11] = (byte) (keyPreset[15]);
        // Since ~x equals -x - 1, this is rand3 - preset4 - 1 modulo 256: 5 and 2 give 2.
        keyAesRealkey[12] = (byte) (digstRand[3] + (~keyPreset[4]));

        keyAesRealkey[13] = (byte) (keyPreset[10] + 135);
        keyAesRealkey[14] = (byte) (keyPreset[5] ^ digstRand[2]);
        keyAesRealkey[15] = (byte) (keyPreset[12]);

        return keyAesRealkey;
    }

    /**
     * 生成需要加密的16字节内容：4字节设备随机数、由MAC得出的6字节、
     * 操作命令序号、4字节App随机数及结尾标志
     *
     * @param digestRand
     *            设备的4字节随机数
     *
     * @param devMac
     *            A device's mac address
     *
     * @param operation
     *            操作命令序号
     *
     * @param appRand
     *            app产生的4字节随机数
     */
    protected byte[] GainContent(byte[] digestRand, byte[] devMac, byte operation,
                       byte[] appRand) {
        // Returns the buffer still all zeros, rather than throwing, unless both randoms are
        // exactly 4 bytes and devMac exactly 9.
        byte[] needCryptoBuffer = new byte[16];
        if (digestRand == null || digestRand.length != 4 || appRand == null
                || appRand.length != 4 || devMac == null || devMac.length != 9)
            return needCryptoBuffer;
        needCryptoBuffer[0] = digestRand[0];
        needCryptoBuffer[1] = digestRand[1];
        needCryptoBuffer[2] = digestRand[2];
        needCryptoBuffer[3] = digestRand[3];
        // Sums wrap at 8 bits: 0x90 + 0x80 = 0x110 keeps 0x10.
        needCryptoBuffer[4] = (byte) (devMac[0] + devMac[1]);
        needCryptoBuffer[5] = (byte) (devMac[2] + devMac[3]);
        needCryptoBuffer[6] = (byte) (devMac[4] ^ devMac[5]);
        needCryptoBuffer[7] = (byte) devMac[6];
        needCryptoBuffer[8] = (byte) devMac[7];
        needCryptoBuffer[9] = (byte) devMac[8];
        needCryptoBuffer[10] = operation;
        needCryptoBuffer[11] = appRand[0];
        needCryptoBuffer[12] = appRand[1];
        needCryptoBuffer[13] = appRand[2];
        needCryptoBuffer[14] = appRand[3];
        // Ends with 0x01 where the other overloads pad with zeros.
        needCryptoBuffer[15] = 0x01;
        return needCryptoBuffer;
    }

    /**
     * 描述：生成需要加密的填充数据，16个字节长度，含6字节号码数据及4字节随机数
     *
     *
     */
    protected byte[] GainContent(byte[] devMac, byte[] recvBuffer) {
        // Unlike the four-argument overload this needs a 6-byte devMac; wrong lengths or null
        // leave the buffer all zeros.
        byte[] needCryptoBuffer = new byte[16];
        if (recvBuffer == null || recvBuffer.length != 4 || devMac == null
                || devMac.length != 6)
            return needCryptoBuffer;
        // Bytes 0-3 are a fixed header, 4-9 the MAC, 10-13 the received random, 14-15 zero.
        needCryptoBuffer[0] = 0x48;
        needCryptoBuffer[1] = 0x5A;
        needCryptoBuffer[2] = 0x4C;
        needCryptoBuffer[3] = 0x46;
        needCryptoBuffer[4] = devMac[0];
        needCryptoBuffer[5] = devMac[1];
        needCryptoBuffer[6] = devMac[2];
        needCryptoBuffer[7] = devMac[3];
        needCryptoBuffer[8] = devMac[4];
        needCryptoBuffer[9] = devMac[5];
        needCryptoBuffer[10] = recvBuffer[0];
        needCryptoBuffer[11] = recvBuffer[1];
        needCryptoBuffer[12] = recvBuffer[2];
        needCryptoBuffer[13] = recvBuffer[3];
        needCryptoBuffer[14] = 0x00;
        needCryptoBuffer[15] = 0x00;
        return needCryptoBuffer;
    }

    /**
     * 描述：生成需要加密的填充数据，16个字节长度，含4字节随机数、6字节手机号数据及楼层
     *
     *
     */
    protected byte[] GainContent(byte[] phoneNub, byte[] recvBuffer, byte classes) {
        // Differs from the two-array overload only by the classes byte; needs a 6-byte phoneNub
        // and 4-byte recvBuffer.
        byte[] needCryptoBuffer = new byte[16];
        if (recvBuffer == null || recvBuffer.length != 4 || phoneNub == null
                || phoneNub.length != 6)
            return needCryptoBuffer;
        // Two fixed header bytes, received random at 2-5, phone bytes at 6-11, classes at 12,
        // zeros at 13-15.
        needCryptoBuffer[0] = 0x4C;
        needCryptoBuffer[1] = 0x46;

        needCryptoBuffer[2] = recvBuffer[0];
        needCryptoBuffer[3] = recvBuffer[1];
        needCryptoBuffer[4] = recvBuffer[2];
        needCryptoBuffer[5] = recvBuffer[3];

        needCryptoBuffer[6] = phoneNub[0];
        needCryptoBuffer[7] = phoneNub[1];
        needCryptoBuffer[8] = phoneNub[2];
        needCryptoBuffer[9] = phoneNub[3];
        needCryptoBuffer[10] = phoneNub[4];
        needCryptoBuffer[11] = phoneNub[5];

        needCryptoBuffer[12] = classes;

        needCryptoBuffer[13] = 0x00;
        needCryptoBuffer[14] = 0x00;
        needCryptoBuffer[15] = 0x00;
        return needCryptoBuffer;
    }
}
