/*
 * Checks the rules the Etudiant constructor applies to what it is given: the case of names and
 * mention, the email, the login, and numbered logins when the list passed in already holds the
 * same name.
 */
import static org.junit.Assert.assertEquals;

import java.util.LinkedList;

import org.junit.Test;

public class EtudiantTest
{
	@Test
	public void regles()
	{
		LinkedList<Etudiant> liste = new LinkedList<Etudiant>();
		// The mixed-case input shows the expected cleanup: last name in capitals, first name
		// capitalised, mention in capitals.
		Etudiant e = new Etudiant(1, "M", "dupont", "jEAN", "1 rue A", "12/05/1995", "l1 mi", liste);
		assertEquals("DUPONT", e.nom);
		assertEquals("Jean", e.prenom);
		assertEquals("L1 MI", e.mention);
		assertEquals("jean.dupont@students.example", e.email);
		assertEquals("jdupont", e.login);
		//prenom et nom de 15 lettres ou plus: le nom perd sa dernière lettre
		assertEquals("jmarti", new Etudiant(1, "M", "Martin", "Jean-Christophe", "", "", "L1 MI", liste).login);
	}

	@Test
	public void homonymes()
	{
		LinkedList<Etudiant> liste = new LinkedList<Etudiant>();
		for (String login : new String[] { "jdupont", "jdupont01", "jdupont02" })
		{
			// The list is passed before the new student is added to it, so each login must be
			// worked out from the students already in the list.
			Etudiant e = new Etudiant(liste.size() + 1, "M", "Dupont", "Jean", "", "12/05/1995", "L1 MI", liste);
			assertEquals(login, e.login);
			liste.add(e);
		}
	}
}
