package ssa.clients.idsclie;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class DataReader extends Thread{ 

	private final String copyright=
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE " +
	"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY " +
	"THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR GROUP (FORMERLY SAMPLE " +
	"CODE WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR " +
	"THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
	"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
	"LIABILITY.";
	private SSADebugIfc sd=SSADEBUG.debuggerFactory( this );

	private IDSSocket CE;
	private int userid;
	private int setid;
	private boolean expand;
	updater ReaderUpdater;
	private SearchWin parent;
	private boolean running;
	private SearchRecord NewRec;
	private ViewTableModel dataModel;
	private ViewTableModel currentModel;
	private static int num=0;

/**
 * Constructor for a DataReader class - takes tables to insert data in 
 * 	and communication socket to talk with Server
 * @param data --- ViewTableModel to collect all data in an open Search
 * @param current --- ViewTableModel to collect data from the current Search iteration
 * @param socket --- comunications socket to talk with the server
 * @param smp --- whether records are expanded when added to the tables
 * @param par --- the SearchWin informed about the loading progress
 * @param uid --- the user identifier
 */


    public DataReader(ViewTableModel data,ViewTableModel current,IDSSocket socket,boolean smp,
		      SearchWin par,int uid)throws SSAException{
	// Records are written into both models, data for everything in the open search and current for
	// this iteration only.
	CE = socket;
	dataModel=data;
	currentModel=current;
	expand = smp;
	userid=uid;
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	parent=par;
	// Clears the record and set and leaves running false, so a new reader does nothing until
	// newSearch supplies a record.
	killvals();

	setid=-1;
	running = false;
	// Static count of readers ever made; it is only ever incremented.
	num++;
    }

/**
 * A method to run the thread - the thread waits until it's woken by setRunning
 * 	and then it calls readData.  Errors during loading are passed as exceptions
 *	to the parent for handling.
 */

    public void run(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	// The thread never ends: each pass loads one search while running is set, then waits until
	// setRunning(true) wakes it.
	while(true){
		if (running == true){
			setPriority(Thread.NORM_PRIORITY);

			try{
				ReaderUpdater=new updater(parent);
				ReaderUpdater.start();
			}
			catch(IllegalThreadStateException e1){
				e1.printStackTrace(System.out);
				// Failing to start the progress updater ends the whole program.
				System.exit(0);
			}

			try {
				readData();
			}
			catch(SSAException e){
				// A fatal error drops the socket, so any later getSearchAll or endSearch on this
				// reader fails with a null reference.
				if (e.getFatal())CE=null;
				parent.load_finished(e);
			}
		}		
		// The progress updater is stopped even when the load threw, so it never outlives a search.
		try{
			if (ReaderUpdater!=null)
				if (ReaderUpdater.isAlive())ReaderUpdater.stop();
		}
		catch(Exception e){
		}
		setPriority(Thread.MIN_PRIORITY);

		// Clearing the values sets running false before waiting, so the next newSearch sees the
		// reader as idle; one that comes before the wait has set running, and is loaded at once.
		killvals();
		synchronized(this){
			while (running == false) try { wait(); } catch (InterruptedException e) { }
		}
	}
    }

/**
 * A method for killing the current values of the data to be inserted into the table
 *	it calls setvals(false,-1,null)
 *
 */

    private void killvals(){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	setvals(false,-1,null);
    }

/**
 * A method for setting the passed values so that synchronization of this can be controlled.
 * @param RUNNING --- boolean really running the thread
 * @param setiid  --- identifier for the Set of records within the Server
 * @param New   --- A SearchRecord Reference that has been added to the table to be loaded
 */

    private synchronized void setvals(boolean RUNNING, int setiid, SearchRecord New){

	// Without a record, or a record lacking a user, the requested running flag is forced to false
	// and userid becomes -1.
	NewRec=New;
	setid=setiid;

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	try{
		if (NewRec==null || NewRec.get_user()==null) {
			if (RUNNING==true)RUNNING=false;
			userid=-1;
		}
		else{
			userid=NewRec.get_user().getUserId();
		}
	}
	catch(SSAException e2){
		// Without a user id there is nothing to load; the error goes to the window.
		RUNNING=false;
		userid=-1;
		parent.load_finished(e2);
	}

	setRunning(RUNNING);

	return;
    }

/**
 * A method for actually setting the behavior to running or not.
 * @param on Boolean giving intent to run or not run.
 */
    public synchronized void setRunning(boolean on){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	running = on;
	// Waking happens only when turning on; turning off lets the current load stop at its next
	// loop check.
	if(running == true) {
		notifyAll();
	}
    }

/**
 * A method for checking if the DataReader is currently in a search
 * 	and initiating the flags for a new Search
 * @param rec the SearchRecord we're about to start loading records for
 * @param identifier Integer representing the Set of records within the Server
 */

    public boolean newSearch(SearchRecord rec, int identifier) throws SSAException{

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	// Returns true when a load was already in progress, in which case nothing is started and the
	// current model is not cleared.
	boolean res=running;

	if (false==running){
		currentModel.clearRecs(); 
		setvals(true,identifier,rec);
	}

	return res;
    }

/**
 * A method which actually reads the data from the port, and puts the DataRecord into the passed tables.
 * @return 0 when all records were read
 *
 */

    private int readData() throws SSAException{

	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();

	int ind=0,len,ret=0,numcom=0;
	// The server fills up to 101 offsets into ar1 and the score into ar2[0]; DataRecord reads
	// ar1[0] as a flag saying whether the rest are set.
	int ar1[] = new int[101];
	int ar2[] = new int[1];

	len=NewRec.get_user().getDataRecLen();
	byte data[] = new byte[len];

	parent.inform("Loading records...");

	ar2[0]=0;
	// Keeps reading while the server returns 0 and running stays set; a positive return ends the
	// loop as the normal end of the set, a negative one is treated as an error below.
	while(0==(ret=CE.getSearchAll(userid,setid,len,data,ar2,ar1)) && running==true){
		DataRecord temp=new DataRecord(data,ar1,ar2[0], NewRec);
		try{
			dataModel.addRec(temp, expand, NewRec.get_id());
		}
		catch(SSAException e){
			// The server search is ended before the error is passed on, so the set is always
			// released on an insert failure.
			CE.endSearch(userid, setid);
			parent.error("Error "+e.getRc() +" inserting "+data[0]);
			// Return code 2 marks a failure in the full data model and 3 in the current model.
			e.SSARC(2);
			throw e;
		}
		try{
			currentModel.addRec(temp, expand, NewRec.get_id());
		}
		catch(SSAException e){
			CE.endSearch(userid, setid);
			parent.error("Error "+e.getRc() +" inserting "+data[0]);
			e.SSARC(3);
			throw e;
		}
		ind++;
		parent.updated(ind);
		Ssautil.debug("DataReader "+System.currentTimeMillis()+" Readset",3);

	}

	// endSearch always runs once the loop ends, including when running was cleared part way
	// through.
	numcom=CE.endSearch(userid, setid);

	if (ret < 0){
		parent.error("Error "+ret+"reading members");
		throw new SSAException(4);
	}
	// With no set id a negative endSearch result is not an error.
	if (setid != -1 && numcom < 0){
		throw new SSAException(5);	
	}
	parent.load_finished(ind);
	return 0;
    }

}
