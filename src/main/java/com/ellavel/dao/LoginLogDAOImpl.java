/*
 * Inserts one row into ESRV_OWNER.LOGIN_LOG per call, binding the entity's civil id and user name
 * and letting the database fill the time.
 */
package com.ellavel.dao;

import com.ellavel.entity.LoginLogEntity;
import com.ellavel.shared.DBConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

/**
 * Writes login rows over plain JDBC on this thread's ESRVDS connection. Errors are printed, not
 * thrown.
 */
public class LoginLogDAOImpl {
	protected EntityManager em;

	public void add(LoginLogEntity loginLogEntity)
	{
		try {
			// The per-thread cached connection is left open here, so later calls on this thread
			// reuse it.
			Connection conn =DBConnector.getConnection();
			System.out.println("addaddaddaddaddaddaddaddaddaddaddadd");
			// No column list is given, so the table's columns must be civil id, user name, then
			// time, in that order.
			StringBuilder query =new StringBuilder("insert into ESRV_OWNER.LOGIN_LOG values ( ");
			query.append("?");
			query.append(", ?");
			// SYSDate is the database clock; the entity's loginTimeStamp is never written.
			query.append(" , SYSDate");
			query.append(")");
			try (PreparedStatement statement = conn.prepareStatement(query.toString())) {
				if(loginLogEntity.getReal_civil_id() !=null)
				{
					statement.setLong(1, loginLogEntity.getReal_civil_id());
				}
				else
				{
					statement.setNull(1, Types.NUMERIC);
				}
				// A null user name is sent as an empty string.
				statement.setString(2, loginLogEntity.getUserName() !=null ? loginLogEntity.getUserName() : "");
				statement.executeUpdate();
			}

			System.out.println("Add LOG");
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	private void em() {
		try {
			InitialContext ic = new InitialContext();
			em = (EntityManager) ic.lookup("java:comp/env/jdbc/ESRVDS");
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}
}
