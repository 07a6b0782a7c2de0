/*
 * Runs the generator in a Weld container backed by Example's in-memory H2 database, after the test
 * hook has loaded schema.sql. A table added directly through an injected connection shows which
 * source each run reads: without wiping, the extra table is generated, and with wiping it is not.
 * The wiped run must still produce the script's Author and Book tables, and each of their DAOs
 * must have the injected Configuration field.
 */
package li.rudin.core.jooq.gen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import li.rudin.core.cditest.CDITestHook;
import li.rudin.core.jooq.example.Example;

public class JooqGeneratorTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void generatesFromTheDatabaseOrFromTheScript() throws Exception
	{
		Example.schemaUrl = "classpath:schema.sql";
		try (WeldContainer container = new Weld().initialize())
		{
			// The hook must run first so the script's schema exists before the extra table is
			// added to it.
			container.select(CDITestHook.class).get().before();
			try (Connection connection = container.select(Connection.class).get())
			{
				connection.createStatement().execute("create table extra (id int)");
			}
			File kept = folder.newFolder(), wiped = folder.newFolder();
			JooqGenerator generator = container.select(JooqGenerator.class).get();
			generator.generate(kept.getPath(), "test.db", false);
			assertTrue(new File(kept, "test/db/tables/Extra.java").exists());

			generator.generate(wiped.getPath(), "test.db", true);
			assertFalse(new File(wiped, "test/db/tables/Extra.java").exists());
			for (String table : new String[] { "Author", "Book" })
			{
				assertTrue(new File(wiped, "test/db/tables/" + table + ".java").exists());
				String dao = new String(Files.readAllBytes(new File(wiped, "test/db/tables/daos/" + table + "Dao.java").toPath()));
				assertTrue(dao.contains("\t@Inject Configuration config;"));
			}
		}
	}
}
