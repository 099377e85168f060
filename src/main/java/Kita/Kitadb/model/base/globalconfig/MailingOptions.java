/*
 * Holds the SMTP mail settings: sender, server, login, password, port and an authentication bit
 * field. The port can be set directly or through a combo-box index of 0 to 2, which maps to 25,
 * 465 or 587. getSmtpPortIndex maps the port back to that index and returns -1 for any other port.
 */
package Kita.Kitadb.model.base.globalconfig;

public class MailingOptions {
	
	public static final int SMTP_AUTH_FLAG_ON = 0b01;		
	
	private String senderAddress;
	private String smtpServer;
	private String smtpLogin;
	private String smtpPwd;
	private int smtpPort = 25;
	/**
	 * Read as a bit mask; SMTP_AUTH_FLAG_ON is its lowest bit.
	 */
	private int smtpAuth; // bitBased 0b00000000 in Binärformat
			
	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public String getSmtpLogin() {
		return smtpLogin;
	}

	public void setSmtpLogin(String smtpLogin) {
		this.smtpLogin = smtpLogin;
	}

	public String getSmtpPwd() {
		return smtpPwd;
	}

	public void setSmtpPwd(String smtpPwd) {
		this.smtpPwd = smtpPwd;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}
	
	/**
	 * setzt den Index für die Auswahlliste der JComboBox (0=25, 1=465, 2=587)
	 * @param smtpPortIndex	Index
	 */
	public void setSmtpPortIndex(int smtpPortIndex) {
		// Any index outside 0 to 2 leaves the current port unchanged.
		if (smtpPortIndex == 0) { 
			setSmtpPort(25); 
		} else if (smtpPortIndex == 1) {
			setSmtpPort(465);
		} else if (smtpPortIndex == 2) {
			setSmtpPort(587);
		}
	}
	
	public int getSmtpPortIndex() {
		if (smtpPort == 25) { return 0; }
		else if (smtpPort == 465) { return 1; }
		else if (smtpPort == 587) { return 2; }
		else { return -1; }
	}

	/**
	 * 
	 * @return smtpAuth 0 = aus, 1 = an
	 * 
	 * @deprecated Nutzen bitte isSmtpAuthFlag(...)
	 */
	@Deprecated
	public int getSmtpAuth() {
		return smtpAuth;
	}

	/**
	 * 
	 * @param smtpAuth	0 oder 1
	 */
	public void setSmtpAuth(int smtpAuth) {
		this.smtpAuth = smtpAuth;
	}
	
	/**
	 * 
	 * @param flag SMTP_AUTH_FLAG_*
	 * @return TRUE wenn Flag gesetzt
	 */
	public boolean isSmtpAuthFlag(int flag) {
		// True only when every bit of flag is set; for example, smtpAuth 1 with flag 0b01 gives
		// true, and flag 0 always gives true.
		return (getSmtpAuth() & flag) == flag;
	}
	
	/**
	 * 
	 * @return TRUE wenn ports > 100 gesetzt
	 */
	public boolean isSSL() {
		// Any port above 100 counts, so 465 and 587 give true and 25 gives false.
		return this.smtpPort > 100;
	}
	
	public boolean isPort465() {
		return this.smtpPort == 465;
	}

	public boolean isPort587() {
		return this.smtpPort == 587;
	}
}
