/*
 * Holds an hour, minute and second as ints. getTime formats them as h:m:s without zero padding, so
 * 9, 5 and 0 give 9:5:0. parsTime reads such a string back.
 */
package Kita.Kitadb.tools;

public class time 
{

	private int stun, min, sec;

	public time()
	{
	}

	public time(int stu, int min, int sec)
	{
		stun = stu;
		this.min = min;
		this.sec = sec;
	}
	
	public void setTime(int stu, int min, int sec)
	{
	  stun = stu;
		this.min = min;
		this.sec = sec;
	}
	
	public int getStdunden()
	{
	  return stun;
	}
	
	public int getMinuten()
	{
		return min;
	}	

	public int getSecunden()
	{
		return sec;
	}
	
	public String getTime()
	{
	
		return ""+stun+":"+min+":"+sec;	  	
	}
	
	/**
	 * Expects two colons; if one is missing, indexOf returns -1 and substring throws. Each part is
	 * passed through ChecktNumber.isInt before it is stored.
	 */
	public void parsTime(String time)
	{
		String S_st, S_min;
		int ind;
		ind = time.indexOf(':');
		S_st = time.substring(0,ind);
		stun = ChecktNumber.isInt(S_st);
		time = time.substring(ind+1,time.length());
		ind = time.indexOf(':');
		S_min = time.substring(0,ind);
		min = ChecktNumber.isInt(S_min);
		time = time.substring(ind+1,time.length());
		sec = ChecktNumber.isInt(time);
	}
	
}
