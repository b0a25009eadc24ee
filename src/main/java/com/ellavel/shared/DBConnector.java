package com.ellavel.shared;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps one connection per data source in static fields, shared by every caller of this class.
 */
public class DBConnector {
	static Connection conn = null;
	static Connection esrvConn = null;

	public static  Connection getConnection() throws Exception {

		// The cached connection is reused until closed. After that, jdbc/ESRVDS is looked up
		// again.
		if(conn != null && !conn.isClosed() )return conn;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(
					"jdbc/ESRVDS");
			System.out.println("initinitinitinitinit"+ds);
			conn = ds.getConnection();
			System.out.println("initinitinitinitinit"+conn);
		} catch (NamingException ne) {
			throw ne;
		} catch (SQLException se) {
			throw se;
		}
		return conn;
	}
	
	/**
	 * Same caching for the "esrv" data source that LoginLogClient.detectInfo reads.
	 */
	public static Connection getEsrvConnection() throws Exception {

		if(esrvConn != null && !esrvConn.isClosed() )return esrvConn;
		
		try {
			InitialContext ic = new InitialContext();

			DataSource ds = (DataSource) ic.lookup(
					"esrv");
			System.out.println("initinitinitinitinit"+ds);
			esrvConn = ds.getConnection();
			System.out.println("initinitinitinitinit"+esrvConn);
		} catch (NamingException ne) {
			throw ne;
		} catch (SQLException se) {
			throw se;
		}
		return esrvConn;
	}

	/**
	 * Closes the cached connection but keeps the reference, so getConnection sees isClosed and
	 * reopens. Closing an already closed JDBC connection has no effect.
	 */
	public static void cleanResources()
	{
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
	public static void cleanEsrvResources() 
	{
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
