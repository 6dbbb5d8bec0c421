/*
 * Stand-in for the channel plug-in host: the game role the host reports.
 */
package com.norriria.proxy;

public class ProxyRole {
    private String serverid, servername, roleid, rolename, rolelevel, viplevel;
    private String rolebalance, partyid, partyname, rolepower, profession;

    public ProxyRole(String serverid, String servername, String roleid, String rolename, String rolelevel, String viplevel) {
        this.serverid = serverid;
        this.servername = servername;
        this.roleid = roleid;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.viplevel = viplevel;
    }

    public String getServerid() { return serverid; }
    public String getServername() { return servername; }
    public String getRoleid() { return roleid; }
    public String getRolename() { return rolename; }
    public String getRolelevel() { return rolelevel; }
    public String getViplevel() { return viplevel; }
    public String getRolebalance() { return rolebalance; }
    public String getPartyid() { return partyid; }
    public String getPartyname() { return partyname; }
    public String getRolepower() { return rolepower; }
    public String getProfession() { return profession; }

    @Override
    public String toString() {
        return "ProxyRole{" + serverid + "/" + servername + ", " + roleid + "/" + rolename + ", lv " + rolelevel + "}";
    }
}
