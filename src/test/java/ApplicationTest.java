/*
 * Tests the static student list held by Application: saving it to liste_etudiants.db and reading
 * it back, registering and logging in from answers read on System.in, and the logins given to
 * students with the same name. Each test starts from an empty list with System.out captured in a
 * buffer. Afterwards the console streams are put back and both database files are deleted, so no
 * test sees another's data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApplicationTest
{
	/**
	 * The console streams as they were when the test object was built, kept so apres can restore
	 * them after a test replaces them.
	 */
	private final InputStream entree = System.in;
	private final PrintStream sortie = System.out;
	private final ByteArrayOutputStream ecran = new ByteArrayOutputStream();

	@Before
	public void avant()
	{
		// The list is static and shared, so it is reset here or students would carry over between
		// tests.
		Application.Liste_etudiants = new LinkedList<Etudiant>();
		System.setOut(new PrintStream(ecran));
	}

	@After
	public void apres()
	{
		System.setIn(entree);
		System.setOut(sortie);
		// delete just returns false when the file is absent, so this cleanup runs whether or not
		// the test wrote anything.
		new File("liste_etudiants.db").delete();
		new File("liste_etudiants.db.illisible").delete();
	}

	@Test
	public void sauvegardeEtLecture() throws Exception
	{
		// Claire Martin is expected to get the login cmartin: the first letter of the first name
		// followed by the last name in lower case.
		Etudiant e = new Etudiant(1, "F", "Martin", "Claire", "", "01/02/1996", "M1 Info", Application.Liste_etudiants);
		e.setPassword("secret2");
		Application.Liste_etudiants.add(e);
		Application.saveListe();
		Application.Liste_etudiants = new LinkedList<Etudiant>();
		Application.readListe();
		assertEquals(1, Application.Liste_etudiants.size());
		assertEquals("cmartin", Application.Liste_etudiants.get(0).login);
		assertEquals("secret2", Application.Liste_etudiants.get(0).getPassword());
		//une liste illisible n'est pas écrasée par la sauvegarde suivante
		Files.write(Paths.get("liste_etudiants.db"), "pas une liste".getBytes());
		Application.readListe();
		Application.saveListe();
		// The side file must hold exactly the bytes written above, compared as text.
		assertEquals("pas une liste", new String(Files.readAllBytes(Paths.get("liste_etudiants.db.illisible"))));
	}

	/**
	 * The timeout stops the run if a call blocks on the pipe waiting for input that never comes.
	 */
	@Test(timeout = 10000)
	public void inscriptionPuisConnexion() throws Exception
	{
		//un tube: System.in reste ouvert entre deux appels
		PipedOutputStream clavier = new PipedOutputStream();
		System.setIn(new PipedInputStream(clavier));
		// Seven lines, one per answer read by Inscription; the last one is the password.
		clavier.write("M\nDupont\nJean\n12/05/1995\n1 rue A\nL1 MI\nsecret\n".getBytes());
		Application.Inscription();
		//la même personne, saisie autrement: pas de deuxième fiche
		clavier.write("M\ndupont\njean\n12/05/1995\n1 rue A\nL1 MI\nautre\n".getBytes());
		Application.Inscription();
		// Only one entry is expected, even though the names differ in case and the password is
		// different.
		assertEquals(1, Application.Liste_etudiants.size());
		clavier.write("jdupont\nsecret\n".getBytes());
		Application.Connexion();
		Application.printListe();
		// The captured output is passed as the message, so a failed assertion prints all of it.
		assertTrue(ecran.toString(), ecran.toString().contains("jdupont connect"));
		// printListe is expected to show the login with the password hidden behind asterisks.
		assertTrue(ecran.toString(), ecran.toString().contains("(jdupont ******)"));
	}

	@Test
	public void homonymes()
	{
		for (String naissance : new String[] { "01/01/1990", "02/01/1990", "03/01/1990" })
		{
			// Each call gets a new stream because the previous one is used up; only the birth date
			// changes, so all three students share one name.
			System.setIn(new ByteArrayInputStream(("M\nDupont\nJean\n" + naissance + "\nA\nL1 MI\nmdp\n").getBytes()));
			Application.Inscription();
		}
		// The first student keeps the plain login and the later ones get the two-digit suffixes 01
		// and 02.
		assertEquals("jdupont", Application.Liste_etudiants.get(0).login);
		assertEquals("jdupont01", Application.Liste_etudiants.get(1).login);
		assertEquals("jdupont02", Application.Liste_etudiants.get(2).login);
	}
}
