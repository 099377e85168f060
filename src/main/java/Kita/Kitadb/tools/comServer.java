/*
 * Relays data between a comClient and the workspace controller. sendDatas remembers the calling
 * client and hands the data to the controller's setAblage. Datas sends data back to the client
 * remembered last.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dialoge.comClient;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.workSpaceControler;

public class comServer implements comInterf
{
    /**
     * Static, so the one-argument constructor or setManager sets it for all instances.
     */
    private static workSpaceControler manager;
    
    private comClient sender;
    
    
    public comServer(workSpaceControler wkspcl) 
    { 
        manager=wkspcl;
    }
    public comServer()
    {
        
    }
    
     public static void setManager(workSpaceControler wkspcl) 
    { 
        manager=wkspcl;
    }
    
        
    
    public void Datas(String typ, String datas)
    {
        
        // sender is set only by sendDatas, so Datas needs an earlier sendDatas call.
        sender.Datas(typ,datas);
    }
    
    public void modtoRecive()
	{
	}
	
	public void setSender(comInterf send)
	{
	}
   
    public void sendDatas(String typ, String datas,comClient send)
    {
        sender=send;
        // setAblage takes the data before the type, the reverse of this method's order.
        manager.setAblage(datas,typ);
    }
       
    
    
    
}
