/*
 * Stand-in for the WebLogic server and its JNDI client, which are not rebuilt here. This JVM plays
 * one server with a provider URL, an admin user and password, and one JNDI tree in memory. A
 * context without PROVIDER_URL is the server's own; one with PROVIDER_URL reaches the tree only
 * with the server's URL, user and password.
 */
package weblogic.jndi;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	private static final Map<String, Object> tree = new ConcurrentHashMap<>();
	private static String providerURL;
	private static String adminUser;
	private static String adminPassword;

	/** Starts the server with an empty JNDI tree at the given URL, with its admin credentials. */
	public static void start(String url, String user, String password) {
		tree.clear();
		providerURL = url;
		adminUser = user;
		adminPassword = password;
	}

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Object url = environment.get(Context.PROVIDER_URL);
		if (url != null && !(url.equals(providerURL)
				&& Objects.equals(environment.get(Context.SECURITY_PRINCIPAL), adminUser)
				&& Objects.equals(environment.get(Context.SECURITY_CREDENTIALS), adminPassword))) {
			throw new AuthenticationException("No server at " + url + " for user "
					+ environment.get(Context.SECURITY_PRINCIPAL));
		}
		return new InitialContext(true) {
			@Override
			public Object lookup(String name) throws NamingException {
				Object bound = tree.get(name);
				if (bound == null) {
					throw new NameNotFoundException(name);
				}
				return bound;
			}

			@Override
			public void bind(String name, Object obj) {
				tree.put(name, obj);
			}
		};
	}
}
