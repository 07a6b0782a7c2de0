package li.rudin.core.jooq;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.enterprise.inject.Produces;
import javax.inject.Inject;

import li.rudin.core.jooq.api.DatabaseConfiguration;

/**
 * Opens a connection to the configured database for each injection point; its user closes it.
 */
public class ConnectionProducer
{
	@Inject
	DatabaseConfiguration config;

	@Produces
	public Connection getConnection() throws Exception
	{
		// Loads the driver class so DriverManager can find it. This fails with
		// ClassNotFoundException if the driver is not on the classpath.
		Class.forName(config.getDriverClass());
		return DriverManager.getConnection(config.getDatabaseUrl(), config.getUserName(), config.getPassword());
	}
}
