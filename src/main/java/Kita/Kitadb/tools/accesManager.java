/*
 * Decides read, write and delete rights of one user for a named group. It reads the access level
 * from usr_access joined with usr_groups, and user 0 skips the lookup with full rights.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlControl;

public class accesManager
{
    private sqlControl dbcon;
    private boolean unknownAccess = true;

    public int userId = 0;

    /**
     * ACC_UNKNOWN has the same value as ACC_MODIFY, so a missing row is handled like modify
     * rights. unknownAccess is returned only for stored levels other than 0, 1 and 2.
     */
    private int ACC_UNKNOWN = 2;
    private int ACC_NO = 0;
    private int ACC_READ = 1;
    private int ACC_MODIFY = 2;

    public accesManager(sqlControl dbcon, int userId)
    {
        this.dbcon = dbcon;
        this.userId = userId;
    }

    private int getStatus(String gruppe)
    {
        if (userId==0)
        {
            return ACC_MODIFY;
        }

        // quotes are doubled so the group name stays inside the SQL string literal
        String gruppeEscaped = gruppe == null ? null : gruppe.replace("'", "''");

        dbcon.setQuery("SELECT access FROM usr_access a, usr_groups g  WHERE a.userId=" + userId + " AND a.groupId=g.id AND g.bezeichnung='" + gruppeEscaped + "'");
        dbcon.execSQL();

        int access = ACC_UNKNOWN;

        // Only the first matching row is read; with no row the result stays ACC_UNKNOWN.
        if (dbcon.cursorNext())
        {
            access = dbcon.getResultInt("access");
        }

        return access;
    }

    public boolean getReadStatus(String gruppe)
    {
        int acc = getStatus(gruppe);

        if (acc==ACC_NO)
        {
            return false;
        }

        if (acc==ACC_READ || acc==ACC_MODIFY)
        {
            return true;
        }

        return unknownAccess;
    }

    public boolean getWriteStatus(String gruppe)
    {
        int acc = getStatus(gruppe);

        if (acc==ACC_NO || acc==ACC_READ)
        {
            return false;
        }

        if (acc==ACC_MODIFY)
        {
            return true;
        }

        return unknownAccess;
    }

    public boolean getDeleteStatus(String gruppe)
    {
        // Deleting needs the same right as writing.
        return getWriteStatus(gruppe);

    }
}
