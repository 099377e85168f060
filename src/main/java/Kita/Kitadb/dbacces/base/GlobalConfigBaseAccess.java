/*
 * Reads and writes the mail-sending settings of one global_config row, selected by ID, through
 * prepared statements on a connection the caller supplies. Both methods print SQL errors to stderr
 * instead of throwing, and close their statement but leave the connection open.
 */
package Kita.Kitadb.dbacces.base;

import Kita.Kitadb.model.base.globalconfig.MailingOptions;

import Tools.TC.TCString;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Datenbanktransaktion für Globale Optionen
 *
 */
public abstract class GlobalConfigBaseAccess
{
	@SuppressWarnings("resource")
	public static MailingOptions getMailingOptions(Connection con, String id)
	{
		MailingOptions mo = new MailingOptions();
		PreparedStatement stm = null;
		MailingOptions result = null;
		try
		{
			stm = con.prepareStatement("SELECT email_absender,email_smtpserver," +
											"email_smtplogin,email_smtppwd,email_smtpport,email_smtpauth " +
										" FROM global_config WHERE ID=?");
			stm.setString(1, id);
			ResultSet res = stm.executeQuery();
			if(res.next())
			{
				String adr = res.getString("email_absender");
				// A sender address that contains this fixed address, ignoring case, is stored as
				// an empty string.
				if(TCString.containsIgnoreCase(adr, "kontakt@firma.example"))
					adr = new String();
				mo.setSenderAddress(adr);
				mo.setSmtpServer(res.getString("email_smtpserver"));
				mo.setSmtpLogin(res.getString("email_smtplogin"));
				mo.setSmtpPwd(res.getString("email_smtppwd"));
				// getInt yields 0 for a NULL column, so a missing or non-positive port falls back
				// to 25.
				int port = res.getInt("email_smtpport");
				if(port<=0) port = 25;
				mo.setSmtpPort(port);
				mo.setSmtpAuth(res.getInt("email_smtpauth"));
				result = mo;
			}
		}
		catch (SQLException sqle)
		{
			System.err.println("ERR:SQLE:GlobalConfigBaseAccess:getMailingOptions:"+sqle.getMessage());
		}
		finally
		{
			// If prepareStatement failed, stm is still null, and the resulting exception is
			// swallowed here.
			try { stm.close(); } catch (Exception e) {}
		}
		// Null when no row has this ID or the query failed.
		return result;
	}

	@SuppressWarnings("resource")
	public static boolean updateMailingOptions(Connection con, String id, MailingOptions mo)
	{
		boolean result = false;
		PreparedStatement stm = null;
		try
		{
			stm = con.prepareStatement("UPDATE global_config SET " +
										"email_absender=?, " +
										"email_smtpserver=?, " +
										"email_smtplogin=?, " +
										"email_smtppwd=?, " +
										"email_smtpport=?, " +
										"email_smtpauth=? " +
										" WHERE ID=?");
			stm.setString(1, mo.getSenderAddress());
			stm.setString(2, mo.getSmtpServer());
			stm.setString(3, mo.getSmtpLogin());
			stm.setString(4, mo.getSmtpPwd());
			stm.setInt(5, mo.getSmtpPort());
			stm.setInt(6, mo.getSmtpAuth());
			stm.setString(7, id);
			stm.execute();
			// True once the statement runs without error, even if no row matched the ID.
			result = true;
		}
		catch (SQLException sqle)
		{
			System.err.println("ERR:SQLE:GlobalConfigBaseAccess:updateMailingOptions:"+sqle.getMessage());
		}
		finally
		{
			try { stm.close(); } catch (Exception e) {}
		}
		return result;
	}
}
