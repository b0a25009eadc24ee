/*
 * Sets up an in-process JNDI server, an in-memory H2 database and one deployed login-log bean,
 * then records a login for each command-line argument and prints every stored row. startServer
 * must run first: it makes the WebLogic factory the default naming factory, starts an empty tree,
 * binds the data source under two names and the bean under a key built from its annotations, and
 * reloads the schema with that bean registered against server 1. loginRows reads the login table
 * back for main and for the tests.
 */
package com.ellavel;

import com.ellavel.client.LoginLogClient;
import com.ellavel.dto.LoginLogDTO;
import com.ellavel.session.loginlog.LoginLogEJBBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import weblogic.jndi.WLInitialContextFactory;

/**
 * Does the host's part: starts the stand-in WebLogic server on an H2 database in Oracle mode,
 * deploys LoginLogEJBBean there, then records a login for each argument civilId:userName.
 */
public class LoginLogExample {

	static final String PROTOCOL = "iiop";
	static final String HOST = "127.0.0.1";
	static final int PORT = 7001;
	static final String ADMIN_USER = "weblogic";
	static final String ADMIN_PASSWORD = "welcome1";

	/** Starts the server on a fresh database and returns the data source bound as esrv and jdbc/ESRVDS. */
	public static DataSource startServer() throws Exception {
		// Setting the property makes every later no-argument InitialContext, including the one
		// below, use this factory; start clears the tree, so bindings from an earlier call are
		// dropped.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
		WLInitialContextFactory.start(PROTOCOL + "://" + HOST + ":" + PORT, ADMIN_USER, ADMIN_PASSWORD);

		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
		// closes, so the bean, the client and loginRows all see the same tables.
		dataSource.setURL("jdbc:h2:mem:esrv;MODE=Oracle;DB_CLOSE_DELAY=-1");
		Context context = new InitialContext();
		context.bind("esrv", dataSource);
		context.bind("jdbc/ESRVDS", dataSource);

		// The key reads as mappedName#fully.qualified.RemoteInterface, taken from the first Remote
		// interface; the same string is stored in EJB_SESSIONS below.
		String key = LoginLogEJBBean.class.getAnnotation(Stateless.class).mappedName() + "#"
				+ LoginLogEJBBean.class.getAnnotation(Remote.class).value()[0].getName();
		context.bind(key, new LoginLogEJBBean());

		try (Connection conn = dataSource.getConnection(); Statement stm = conn.createStatement()) {
			// The named database outlives each call within the JVM, so everything is dropped
			// before the script reloads the schema.
			stm.execute("DROP ALL OBJECTS");
			stm.execute("RUNSCRIPT FROM 'classpath:/esrv.sql'");
			// Registers server id 1 with this server's protocol, host, port and credentials; the
			// session row below points the bean's key at that id.
			try (PreparedStatement server = conn.prepareStatement(
					"insert into TECH_DPL_SERVER values (?, ?, ?, ?, ?, ?)")) {
				server.setInt(1, 1);
				server.setString(2, PROTOCOL);
				server.setString(3, HOST);
				server.setInt(4, PORT);
				server.setString(5, ADMIN_USER);
				server.setString(6, ADMIN_PASSWORD);
				server.executeUpdate();
			}
			try (PreparedStatement session = conn.prepareStatement("insert into EJB_SESSIONS values (?, ?)")) {
				session.setString(1, key);
				session.setInt(2, 1);
				session.executeUpdate();
			}
		}
		return dataSource;
	}

	public static void main(String[] args) throws Exception {
		DataSource dataSource = startServer();
		for (String arg : args) {
			// A limit of -1 keeps trailing empty parts, so "1234:" gives ["1234", ""]; an argument
			// without a colon has no parts[1] and throws ArrayIndexOutOfBoundsException.
			String[] parts = arg.split(":", -1);
			LoginLogDTO dto = new LoginLogDTO();
			// An empty part becomes null, so ":bob" records a null civil id with user name bob; a
			// non-numeric id throws NumberFormatException.
			dto.setReal_civil_id(parts[0].isEmpty() ? null : Long.valueOf(parts[0]));
			dto.setUserName(parts[1].isEmpty() ? null : parts[1]);
			new LoginLogClient().add(dto);
		}
		for (Object[] row : loginRows(dataSource)) {
			System.out.println(row[0] + " " + row[1] + " " + row[2]);
		}
	}

	/** Each row of ESRV_OWNER.LOGIN_LOG as civil id, user name and time. */
	static List<Object[]> loginRows(DataSource dataSource) throws Exception {
		List<Object[]> rows = new ArrayList<>();
		try (Connection conn = dataSource.getConnection(); Statement stm = conn.createStatement();
				ResultSet rst = stm.executeQuery("select * from ESRV_OWNER.LOGIN_LOG")) {
			while (rst.next()) {
				// Columns are read by position as civil id, user name and time; getObject keeps
				// the driver's numeric type, which is why the tests cast to Number.
				rows.add(new Object[] { rst.getObject(1), rst.getString(2), rst.getTimestamp(3) });
			}
		}
		return rows;
	}
}
