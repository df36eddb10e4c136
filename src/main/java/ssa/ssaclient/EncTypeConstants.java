/*
 * Pairs each encoding name that SSAClient accepts with the short code string it writes ahead of a
 * payload; UCS-2 shares the UTF-16 code and UCS-4 shares the UTF-32 code.
 */
package ssa.ssaclient;

public interface EncTypeConstants {
	String SSA_CONSTANT_UTF_16 = "UTF-16";
	String SSA_CONSTANT_UTF_16LE = "UTF-16LE";
	String SSA_CONSTANT_UTF_32 = "UTF-32";
	String SSA_VALUE_UCS_2 = "6"; // See constant SSA_VALUE_UTF_16
	String SSA_CONSTANT_TEXT = "TEXT";
	String SSA_VALUE_UCS_4 = "4"; // See constant SSA_VALUE_UTF_32
	String SSA_VALUE_UTF_8 = "8";
	String SSA_VALUE_TEXT = "0";
	String SSA_VALUE_UTF_16BE = "B";
	String SSA_CONSTANT_UCS_2 = "UCS-2";
	String SSA_VALUE_UTF_16 = "6";
	String SSA_CONSTANT_UCS_4 = "UCS-4";
	String SSA_VALUE_UTF_16LE = "L";
	String SSA_VALUE_UTF_32 = "4";
	String SSA_CONSTANT_UTF_8 = "UTF-8";
	String SSA_CONSTANT_UTF_16BE = "UTF-16BE";
}
