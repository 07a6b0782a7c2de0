package li.rudin.core.jooq.example;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import li.rudin.core.cditest.CDITestHook;
import li.rudin.core.jooq.api.DatabaseConfiguration;
import li.rudin.core.jooq.gen.JooqGenerator;

/**
 * The application's part: an in-memory H2 database whose schema script is given on the command
 * line. Usage: Example schema-script target-directory package wipeformat
 */
public class Example implements DatabaseConfiguration
{
	public static String schemaUrl;

	public static void main(String[] args) throws Exception
	{
		// Static because the container creates its own Example bean. It must be set before Weld
		// starts.
		schemaUrl = args[0];
		try (WeldContainer container = new Weld().initialize())
		{
			// as a CDI test runner does before a test
			for (CDITestHook hook : container.select(CDITestHook.class))
			{
				hook.before();
			}
			// Boolean.parseBoolean treats anything except "true", in any case, as no wipe.
			container.select(JooqGenerator.class).get().generate(args[1], args[2], Boolean.parseBoolean(args[3]));
		}
	}

	@Override
	public String getDriverClass()
	{
		return "org.h2.Driver";
	}

	@Override
	public String getDatabaseUrl()
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive when its last connection closes.
		return "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
	}

	@Override
	public String getUserName()
	{
		return "sa";
	}

	@Override
	public String getPassword()
	{
		return "";
	}

	@Override
	public String getSchemaUrl()
	{
		return schemaUrl;
	}
}
