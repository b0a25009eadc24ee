/*
 * Tests the login-log path end to end, rebuilding the JNDI tree and the database before each test
 * so that no rows or bindings carry over. They check that the client stores its rows with the
 * database's time rather than the DTO's, that a missing session registration makes it throw and
 * write nothing, that a client on another thread leaves this thread's esrv connection open, that
 * the bean stores a null civil id and returns its argument, and that DBConnector reuses one
 * connection until cleaned.
 */
package com.ellavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavel.client.LoginLogClient;
import com.ellavel.dto.LoginLogDTO;
import com.ellavel.entity.LoginLogEntity;
import com.ellavel.session.loginlog.LoginLogEJBBean;
import com.ellavel.shared.DBConnector;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginLogTest {

	private DataSource dataSource;

	@BeforeEach
	void startServer() throws Exception {
		dataSource = LoginLogExample.startServer();
	}

	private List<Object[]> loginRows() throws Exception {
		return LoginLogExample.loginRows(dataSource);
	}

	private static LoginLogDTO login(Long civilId, String userName) {
		LoginLogDTO dto = new LoginLogDTO();
		dto.setReal_civil_id(civilId);
		dto.setUserName(userName);
		// Time zero is the epoch, far outside the 60-second window checked below, so a row that
		// kept the DTO's time would fail that test.
		dto.setLoginTimeStamp(new Timestamp(0));
		return dto;
	}

	@Test
	void clientRecordsEachLoginWithTheDatabaseTime() throws Exception {
		new LoginLogClient().add(login(1234L, "alice"));
		new LoginLogClient().add(login(5678L, "bob"));

		List<Object[]> rows = loginRows();
		assertEquals(2, rows.size());
		assertEquals(1234L, ((Number) rows.get(0)[0]).longValue());
		assertEquals("alice", rows.get(0)[1]);
		assertEquals(5678L, ((Number) rows.get(1)[0]).longValue());
		assertEquals("bob", rows.get(1)[1]);
		for (Object[] row : rows) {
			// Age is now minus the stored time: a row written 30 seconds ago gives 30000 and
			// passes, while the epoch gives billions and fails; -1000 allows up to one second of
			// clock skew.
			long age = System.currentTimeMillis() - ((Timestamp) row[2]).getTime();
			assertTrue(age >= -1000 && age < 60_000, "time set by the database, not the DTO's: " + row[2]);
		}
	}

	@Test
	void clientWithoutADeployedSessionThrowsAndAddsNoRow() throws Exception {
		try (Connection conn = dataSource.getConnection(); Statement stm = conn.createStatement()) {
			// The bean stays bound in JNDI, but with no EJB_SESSIONS row the client is expected to
			// throw NullPointerException before any insert.
			stm.executeUpdate("delete from EJB_SESSIONS");
		}
		LoginLogClient client = new LoginLogClient();

		assertThrows(NullPointerException.class, () -> client.add(login(1234L, "alice")));
		assertTrue(loginRows().isEmpty());
	}

	@Test
	void clientOnAnotherThreadLeavesThisThreadsEsrvConnectionOpen() throws Exception {
		// Taken on the test thread before the other thread runs, so the assertion shows that the
		// client's work on its own thread does not close this thread's connection.
		Connection esrv = DBConnector.getEsrvConnection();
		Thread other = new Thread(() -> new LoginLogClient().add(login(1234L, "alice")));
		other.start();
		other.join();

		assertFalse(esrv.isClosed());
		assertEquals(1, loginRows().size());
	}

	@Test
	void beanStoresANullCivilIdAndReturnsTheSameEntity() throws Exception {
		// With every field null, the first column of the one row read back must be SQL NULL.
		LoginLogEntity entity = new LoginLogEntity(null, null, null);

		assertSame(entity, new LoginLogEJBBean().add(entity));
		List<Object[]> rows = loginRows();
		assertEquals(1, rows.size());
		assertNull(rows.get(0)[0]);
	}

	@Test
	void connectorReusesItsConnectionUntilCleaned() throws Exception {
		Connection first = DBConnector.getConnection();
		assertSame(first, DBConnector.getConnection());
		assertFalse(first.isClosed());

		DBConnector.cleanResources();
		Connection second = DBConnector.getConnection();
		assertNotSame(first, second);
		assertFalse(second.isClosed());
	}
}
