/*
 * Builds ESC/POS command bytes and fixed-width text lines for a 32-byte-wide receipt printer. The
 * command methods return small byte arrays (reset, line feeds, alignment, character size) that a
 * caller writes to the printer stream between pieces of text. The layout methods pad strings with
 * spaces so that columns line up. They measure width in GB2312 bytes, so a Chinese character takes
 * 2 and an ASCII character 1. The line-width constant is the only state, and all layouts share it.
 */
package com.obveria.o2opeisongshop.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class PrintUtil {
	
	/**
	 * Printable width in bytes per line; every separator and padding calculation derives from it,
	 * so changing it reflows all layouts.
	 */
	private final int LINE_BYTE_SIZE = 32;
	
	public static final byte HT = 0x9;// 横向列表
	public static final byte LF = 0x0A;// 打印并换行
	public static final byte CR = 0xD;// 归位键
	public static final byte FF = 0xC;// 打印并回到标准模式（在页模式下）
	public static final byte CAN = 0x18;// 在页模式下取消打印
	public static final byte DLE = 0x10;// 数据链路转义
	public static final byte EOT = 0x4;// 传送结束
	public static final byte ENQ = 0x5;// 询问
	public static final byte SP = 0x20;// 空格 
	public static final byte FS = 0x1C;
	public static final byte ESC = 0x1B;// 换码
	public static final byte GS = 0x1D;// 分组符
	public PrintUtil(){
		
	}

	
	public byte[] init_printer() {

		// ESC @ resets the printer to its power-on settings, clearing any alignment and size set
		// by earlier commands.
		byte[] result = { ESC, 0x40 };
		return result;
	}
	
	
	
	/**
     * 换行 printer.nextLine(1);
     * 
     * @param lineNum
     *            换行行数 1-255
     * @return
     */
    public byte[] nextLine(int lineNum) {
        // One LF per requested line; 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        byte[] result = new byte[lineNum];
        for (int i = 0; i < lineNum; i++) {
            result[i] = LF;
        }
        return result;
    }
	
    /**
     * sends a series of * for seperating purpose
     * 
     */
    public byte[] starLine() {
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < LINE_BYTE_SIZE; i++) {
        	sb.append("*");
		}
        
      
		sb.append("\n");
        byte[] hanzi;
		try {
			// 32 asterisks plus a newline give 33 bytes; if encoding fails the method returns null
			// instead of throwing.
			hanzi = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			hanzi=null;
			e.printStackTrace();
		}    
		return hanzi;
    }
    /**
     * sends a series of - for seperating purpose
     * 
     */
    public byte[] dashLine() {
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < LINE_BYTE_SIZE; i++) {
        	sb.append("-");
		}
        
      
		sb.append("\n");
        byte[] hanzi;
		try {
			// Same as starLine but with dashes: 33 bytes, or null if encoding fails.
			hanzi = sb.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			hanzi=null;
			e.printStackTrace();
		}    
		return hanzi;
    }
    
    /**
	 * 字体左对齐 printer.alignLeft();
	 * 
	 * @return
	 */
	public byte[] alignLeft() {
		byte[] result = new byte[3];
		result[0] = ESC;
		// ESC a n sets justification, where n is 0 for left, 1 for center and 2 for right.
		result[1] = 0x61;
		result[2] = 0;
		return result;
	}
	
	public byte[] alignCenter() {
		byte[] result = new byte[3];
		result[0] = ESC;
		result[1] = 0x61;
		result[2] = 1;
		return result;
	}

	public byte[] alignRight() {
		byte[] result = new byte[3];
		result[0] = ESC;
		result[1] = 0x61;
		result[2] = 2;
		return result;
	}
    
	public byte[] fontSizeSetBig(int num) {
		// GS ! n takes height magnification from the low nibble and width from the high nibble, so
		// 1 is double height and 0x11 is double height and width; any num other than 1 to 3 keeps
		// 0, normal size.
		byte realSize=0;
		switch (num) {
		case 1:
			realSize=0;
			break;
		case 2:
			realSize=1;
			break;
		case 3:
			realSize=0x11;
			break;
		default:
			break;
		}
		
		byte[] result = new byte[3];
		result[0] = GS;
		result[1] = 0x21;
		result[2] = realSize;
		return result;

	}

	public byte[] fontSizeSetSmall() {
		byte[] result = new byte[3];
		result[0] = ESC;
		// The third byte keeps its default 0, so this sends ESC ! 0, the default print mode.
		result[1] = 0x21;
		return result;
	}
	

    /**
     * 打印三列
     * 
     * @param leftText
     *            左侧文字
     * @param centerText
     *            中间文字
     * @param rightText
     *            右侧文字
     * @return 三列文字
     */
    public String liftCenterRightTitle(String leftText, String centerText,
            String rightText) {
    	StringBuffer newLeftText =new StringBuffer();
    	newLeftText.delete(0, newLeftText.length());
    	newLeftText.append(leftText);
  	 
        // (16+1)/8*8 = 16. With "商品名称","数量","金额" the left text is 8 bytes and marginB is 10.
        // Appending " 数量" brings the buffer to 23 bytes, so textLen is 27 and marginC is 4. " 金额"
        // then ends the line at exactly 32.
        int maxL = (LINE_BYTE_SIZE / 2+1) / 8 * 8;
       int marginB = maxL - getBytesLength(leftText) + 2;
        int textLen;
        for (int i = 0; i < marginB; i++) {
        	newLeftText.append(" ");
        }
        newLeftText.append(" "+centerText);
        textLen =getBytesLength(newLeftText.toString()) + getBytesLength(rightText);
        int marginC = LINE_BYTE_SIZE - textLen - 1;
		for (int i = 0; i < marginC; i++) {
			newLeftText.append(" ");
		}
		
		newLeftText.append(" "+rightText);
		
		
        return newLeftText.toString();
    }
	
    /**
     * 打印三列
     * 
     * @param leftText
     *            左侧文字
     * @param centerText
     *            中间文字
     * @param rightText
     *            右侧文字
     * @return 三列文字
     */
    public String liftCenterRight(String leftText, String centerText,
            String rightText) {
    	StringBuffer newLeftText=new StringBuffer();
    	int maxL=(LINE_BYTE_SIZE / 2+1) / 4 * 4;
    	newLeftText.delete(0, newLeftText.length());
        newLeftText.append(leftText);
        int textLen;
        // Counts whole 8-character blocks of the name by characters, not bytes, so a Chinese name
        // breaks every 8 characters (16 bytes).
        int count = newLeftText.length()/(maxL/2);
     
        // 左侧文字每 maxL/2 个字符换一行，leftText 记为最后一行
        for (int i = 1; i <= count; i++) {
        	// each earlier "\n" moves the break one place on
        	newLeftText.insert(i*(maxL/2) + i - 1, "\n");
			// leftText becomes the tail starting at the inserted newline, so its measured length
			// includes that newline byte.
			leftText = newLeftText.substring(i * (maxL/2) + i - 1);
		}
         // The center column starts at byte 20 of the last name line. For "AB", marginB = 16-2+4 =
         // 18. For 10 ASCII characters, leftText is "\nIJ" (3 bytes) and marginB is 17; the extra
         // space added when count is non-zero restores the 20.
         int marginB = maxL - getBytesLength(leftText) + 4;
        
        for (int i = 0; i < marginB; i++) {
        	newLeftText.append(" ");
        }
        
        if(count!=0){
        	newLeftText.append(" ");
        }
        newLeftText.append(centerText);
        textLen =getBytesLength(leftText) + getBytesLength(centerText) + getBytesLength(rightText);
        // Fills the line to 32: for "AB","2","9.5", textLen is 6 and marginC = 32-6-18 = 8, giving
        // 2+18+1+8+3 = 32. If the texts exceed the width, marginC is negative and no padding is
        // added.
        int marginC = LINE_BYTE_SIZE - textLen - marginB;
		for (int i = 0; i < marginC; i++) {
			newLeftText.append(" ");
		}
		newLeftText.append(rightText);
        return newLeftText.toString();
    }
    
    /**
     * 打印合计
     * 
     * @param leftText
     *            合计金额
     * @return 合计行文字
     */
    public String liftRight(String leftText) {
    	StringBuffer newLeftText=new StringBuffer();
    	newLeftText.delete(0, newLeftText.length());
        newLeftText.append("合计");
     
        // "合计" counts 4 bytes, so an amount "12.50" gets 32-4-5 = 23 spaces and ends at the right
        // edge.
        int marginC = LINE_BYTE_SIZE - getBytesLength(newLeftText.toString()) - getBytesLength(leftText);
		for (int i = 0; i < marginC; i++) {
			newLeftText.append(" ");
		}
		newLeftText.append(leftText);
        return newLeftText.toString();
    }


    

    
    private static int getBytesLength(String msg) {
        // GB2312 gives 2 bytes for a Chinese character and 1 for an ASCII character; every padding
        // calculation uses this width.
        return msg.getBytes(Charset.forName("GB2312")).length;
    }
    
}
