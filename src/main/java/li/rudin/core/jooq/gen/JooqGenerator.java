/*
 * Generates jOOQ records, interfaces and DAOs from the PUBLIC schema of an H2 database into a
 * directory and package, then rewrites the generated DAOs so each injects its configuration. With
 * wipeformat set, the database is first emptied and rebuilt from the schema script before
 * generating.
 */
package li.rudin.core.jooq.gen;

import java.sql.Connection;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import li.rudin.core.jooq.api.DatabaseConfiguration;

import org.jooq.util.GenerationTool;
import org.jooq.util.jaxb.Configuration;
import org.jooq.util.jaxb.Database;
import org.jooq.util.jaxb.Generate;
import org.jooq.util.jaxb.Generator;
import org.jooq.util.jaxb.Jdbc;
import org.jooq.util.jaxb.Target;

@ApplicationScoped
public class JooqGenerator
{
	@Inject
	DatabaseConfiguration config;
	@Inject
	Connection connection;

	public void generate(String dir, String pck, boolean wipeformat) throws Exception
	{

		if (wipeformat)
		{
			// The H2 commands drop every object, then rerun the schema script; the commit makes
			// the rebuilt schema visible before generation.
			connection.createStatement().execute("drop all objects;");
			connection.createStatement().execute("runscript from '" + config.getSchemaUrl() + "';");
			connection.commit();
			connection.close();
		}

		// The generator connects on its own with these JDBC settings, not through the injected
		// connection.
		Configuration configuration = new Configuration();

		Jdbc jdbc = new Jdbc();

		jdbc.setDriver(config.getDriverClass());
		jdbc.setPassword(config.getPassword());
		jdbc.setUser(config.getUserName());
		jdbc.setUrl(config.getDatabaseUrl());

		configuration.setJdbc(jdbc);

		Generator generator = new Generator();
		configuration.setGenerator(generator);

		Database database = new Database();
		database.setName("org.jooq.util.h2.H2Database");
		// The pattern ".*" includes every object of the input schema.
		database.setIncludes(".*");
		database.setInputSchema("PUBLIC");

		generator.setDatabase(database);

		Target target = new Target();
		generator.setTarget(target);
		target.setDirectory(dir);
		target.setPackageName(pck);

		Generate generate = new Generate();
		generator.setGenerate(generate);
		generate.setDaos(true);
		generate.setInterfaces(true);
        generate.setFluentSetters(true);

		GenerationTool.main(configuration);
		
		// The path mirrors the package, for example dir "gen" and pck "a.b" give
		// "gen/a/b/tables/daos".
		DaoRewriter dr = new DaoRewriter(target.getDirectory() + "/" + target.getPackageName().replace(".", "/") + "/tables/daos");
		dr.run();
	}
}
