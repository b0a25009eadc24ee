/*
 * Hands out JDBC connections from two container data sources, jdbc/ESRVDS and esrv, each cached in
 * its own ThreadLocal. A getter returns this thread's cached connection while it is open;
 * otherwise it looks up the data source, opens a connection and stores it. The clean methods close
 * this thread's connection for one source but leave it stored, so the next getter call finds it
 * closed and replaces it.
 */
package com.ellavel.shared;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps one connection per data source and thread, so concurrent callers neither share one
 * connection nor close another's.
 */
public class DBConnector {
	static final ThreadLocal<Connection> threadConnection = new ThreadLocal<>();
	static final ThreadLocal<Connection> threadEsrvConnection = new ThreadLocal<>();

	public static  Connection getConnection() throws Exception {
		Connection conn = threadConnection.get();

		// A closed cached connection falls through to the lookup below and is replaced.
		if(conn != null && !conn.isClosed() )return conn;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(
					"jdbc/ESRVDS");
			System.out.println("initinitinitinitinit"+ds);
			conn = ds.getConnection();
			threadConnection.set(conn);
			System.out.println("initinitinitinitinit"+conn);
		} catch (NamingException ne) {
			throw ne;
		} catch (SQLException se) {
			throw se;
		}
		return conn;
	}
	
	public static Connection getEsrvConnection() throws Exception {
		Connection esrvConn = threadEsrvConnection.get();

		if(esrvConn != null && !esrvConn.isClosed() )return esrvConn;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(
					"esrv");
			System.out.println("initinitinitinitinit"+ds);
			esrvConn = ds.getConnection();
			threadEsrvConnection.set(esrvConn);
			System.out.println("initinitinitinitinit"+esrvConn);
		} catch (NamingException ne) {
			throw ne;
		} catch (SQLException se) {
			throw se;
		}
		return esrvConn;
	}

	/**
	 * Closes this thread's jdbc/ESRVDS connection if it has one; errors are printed rather than
	 * thrown.
	 */
	public static void cleanResources()
	{
		Connection conn = threadConnection.get();
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	     finally 
		{ 
			try { 
				if (conn != null) 
					{
						conn.close(); 
					}
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			} 
		} 
	}
	/**
	 * Closes this thread's esrv connection if it has one; errors are printed rather than thrown.
	 */
	public static void cleanEsrvResources() 
	{
		Connection esrvConn = threadEsrvConnection.get();
		try {
			if (esrvConn != null) {
				esrvConn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		finally 
		{ 
			try { 
				if (esrvConn != null) 
					{
					esrvConn.close(); 
					}
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			} 
		} 
	}


}
