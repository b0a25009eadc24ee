/*
 * Sends login records to a remote session bean on a server found through a database query. The
 * constructor passes a fixed name#interface id to detectInfo, which fills the four fields from
 * TECH_DPL_SERVER. add converts the DTO with LoginLogEntityBuilder and hands the entity to the
 * bean from getSESSION. getInstance builds its lookup from those fields, so it only reaches a
 * server after detectInfo has found a row.
 */
package com.ellavel.client;

import com.ellavel.dto.LoginLogDTO;
import com.ellavel.dto.converter.LoginLogEntityBuilder;
import com.ellavel.entity.LoginLogEntity;
import com.ellavel.session.loginlog.LoginLogEJB;
import com.ellavel.shared.DBConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

public class LoginLogClient {

	/**
	 * Lookup name and interface class joined by '#'; set only when detectInfo finds a row.
	 */
	private String jndiURL;
	private String serverInfo;
	private String userName;
	private String password;

	public LoginLogClient() {
		try {
			// If no row matches or the query fails, the client is still built with all four fields
			// null.
			detectInfo("LoginLog-LoginLog-LoginLogEJB#com.ellavel.session.loginlog.LoginLogEJB");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(LoginLogDTO request) {
		LoginLogEntity loginLogEntity = new LoginLogEntityBuilder().withBasicInfo(request).build();
		getSESSION().add(loginLogEntity);
		
	}
	/**
	 * Any failure from getInstance, including a Throwable, is printed and becomes a null return.
	 */
	private LoginLogEJB getSESSION() {
		try{
			return getInstance();
		}catch (Exception e) {
			System.out.println("Error ");
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();			
		}
		return null;
	}
	
	// Looks up the server URL and admin credentials hosting the given EJB session
	private void detectInfo(String sessionName) throws SQLException {
		PreparedStatement stm =null;
		StringBuilder detect_Info_QUERY = new StringBuilder(" SELECT concat(concat(concat(IIOP_PROTOCOL,'://'), HOST_IP),concat(':',IIOP_PORT)) as SERVER_URL , ");
		detect_Info_QUERY.append("ADMIN_USER_NAME AS USER_NAME, ADMIN_PASSWORD AS PASSWORD from TECH_DPL_SERVER ");
		detect_Info_QUERY.append(" where id in (select SERVERID from EJB_SESSIONS where ejb_sessions.ejb_session_id = ? ) ");
		ResultSet rst = null;
		try {
			Connection conn =DBConnector.getEsrvConnection();
			stm = conn.prepareStatement(detect_Info_QUERY.toString());
			stm.setString(1, sessionName);
			System.out.println(detect_Info_QUERY.toString());

			rst = stm.executeQuery();
			// Only the first row is read, and with no ORDER BY the database decides which server
			// comes first.
			if (rst.next()) {
				System.out.println(rst.getString(1));
				System.out.println(rst.getString(2));
				jndiURL = sessionName;
				this.serverInfo = rst.getString(1);
				this.userName = rst.getString(2);
				this.password = rst.getString(3);
			}
			stm.close();
			DBConnector.cleanEsrvResources();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally 
		{ 
			if (stm != null) {
				stm.close();
			}
			// This closes this thread's esrv connection, so the next getEsrvConnection opens a fresh
			// one.
			DBConnector.cleanEsrvResources();
			if (rst != null) {
				rst.close();
			}
		}
	}

	private Statement getDataSourceConnection() {
		try {
			DataSource dataSource = getDataSource();
			return dataSource.getConnection().createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	

	private static DataSource getDataSource() {

		try {
			InitialContext context = new InitialContext();
			return (DataSource) context.lookup("esrv");
		} catch (NamingException e) {
			e.printStackTrace();
		} 

		return null;
	}

	public LoginLogEJB getInstance() throws Throwable {

		// A new WebLogic context is built on every call, so each add repeats the remote lookup.
		Context lkpContext = getInitialContext(this.serverInfo, this.userName, this.password);
		System.out.println(" serverInfo : " + this.serverInfo + " userName : " + this.userName);
		Object o = lkpContext.lookup(this.jndiURL);
		// The text after '#' names the interface, here com.ellavel.session.loginlog.LoginLogEJB,
		// which Class.forName loads.
		String ifaceString = this.jndiURL.split("#")[1];
		Class<?> iface = Class.forName(ifaceString);

		// RMI-IIOP narrowing converts the looked-up stub to that interface so the cast below
		// holds.
		o = PortableRemoteObject.narrow(o, iface);
		return (LoginLogEJB) o;
	}

	private static Context getInitialContext(String serverInfo, String userName,
			String password) throws NamingException {
		// Provider URL and credentials are the SERVER_URL, USER_NAME and PASSWORD values
		// detectInfo read.
		Hashtable map = new Hashtable();
		map.put(Context.INITIAL_CONTEXT_FACTORY,
				"weblogic.jndi.WLInitialContextFactory");
		map.put(Context.PROVIDER_URL, serverInfo);
		map.put(Context.SECURITY_PRINCIPAL, userName);
		map.put(Context.SECURITY_CREDENTIALS, password);
		return new InitialContext(map);
	}
}
