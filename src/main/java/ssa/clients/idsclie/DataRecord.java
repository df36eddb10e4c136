package ssa.clients.idsclie;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class DataRecord {

	private final String copyright=
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE " +
	"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY " +
	"THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR GROUP (FORMERLY SAMPLE " +
	"CODE WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR " +
	"THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
	"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
	"LIABILITY.";
	private SSADebugIfc sd=SSADEBUG.debuggerFactory( this );
	private byte[] datarec;
	private int score;
	private int []offsets;

/**
 * Copies the record data and computes the column offsets.
 */
    public DataRecord(byte inc[],int off[],int sc,SearchRecord rec){

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	datarec=new byte[inc.length];
	FDT fdt=rec.getFDT();
	System.arraycopy(inc,0,datarec,0,datarec.length);

	// One offset per field definition; fields not named for scoring keep their fixed offset.
	offsets=new int[fdt.getTop()];
	score=sc;

	// set offsets for scoring fields

	String field[]=rec.get_scoring_fields();
	int x=0,i=0,j=0;

	for (i=0;i<fdt.getTop();i++){
		// The scoring fields are matched in field order, the first read from off[1], the next from
		// off[2], and so on.
		if (x<field.length && fdt.getNameAt(i).equalsIgnoreCase(field[x])){
			x++;
			// Offsets from the server are one-based: if off[0] is 1 and off[1] is 3, the field is
			// moved to its third repetition, e.g. off 20 plus 2 times width 10 gives 40.
			if (off[0]==1 && x<off.length && off[x]>0)
				j=off[x]-1;
			else 
				j=0;
			offsets[i]=fdt.getOff(i)+j*fdt.getWidth(i);
		}
		else offsets[i]=fdt.getOff(i);
	}

	return;
    }

/**
 * An internal method to return the offsets for the various columns.
 * @return the offsets of the requested multiples of the records in the records
 */

    public int [] getOffsets(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(offsets);
    }

/**
 * An internal method to return the datarecord.
 * @return the byte array representing the data record
 */

    public byte [] getDataRecord(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(datarec);
    }

/**
 * A method to get score.
 * @return the score associated with the DataRecord
 */

    public int getScore(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	return(score);
    }
}
