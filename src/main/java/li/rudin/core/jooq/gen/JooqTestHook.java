/*
 * Before a test, resets the H2 database by dropping every object, rerunning the schema script from
 * the configured URL, committing, then closing the injected connection.
 */
package li.rudin.core.jooq.gen;

import java.sql.Connection;

import javax.inject.Inject;

import li.rudin.core.cditest.CDITestHook;
import li.rudin.core.jooq.api.DatabaseConfiguration;

public class JooqTestHook implements CDITestHook
{
	@Inject
	Connection connection;
	@Inject
	DatabaseConfiguration config;

	@Override
	public void before() throws Exception
	{
		connection.createStatement().execute("drop all objects;");
		connection.createStatement().execute("runscript from '" + config.getSchemaUrl() + "';");
		connection.commit();
		connection.close();
	}
}
