/*
 * Drives the Swing window Interface by finding its components in the component tree, typing text
 * and clicking buttons, then checks which labels and buttons are showing. The helpers walk the
 * tree depth first, pick fields by exact class and by position, and click buttons by their text,
 * so they depend on the order in which components sit in the tree. Each test runs on the Swing
 * event thread through invokeAndWait. All frames, the database file and the shared list are
 * cleared before and after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InterfaceTest
{
	/**
	 * Running this both before and after means a failed test cannot leave frames or data behind
	 * for the next one.
	 */
	@Before
	@After
	public void nettoyer()
	{
		for (Frame f : Frame.getFrames())
			f.dispose();
		new File("liste_etudiants.db").delete();
		Application.Liste_etudiants = new LinkedList<Etudiant>();
	}

	/**
	 * Depth first, with each component added before its children, so positions in the list follow
	 * the order of the tree.
	 */
	static List<Component> tous(Container c, List<Component> l)
	{
		for (Component x : c.getComponents())
		{
			l.add(x);
			if (x instanceof Container)
				tous((Container) x, l);
		}
		return l;
	}

	//vrai si un bouton ou un texte portant ce libellé est affiché
	static boolean visible(Container c, String t)
	{
		// Only the first component carrying the text decides the result: if that match is hidden,
		// this returns false even when a later match is showing.
		for (Component x : tous(c, new ArrayList<Component>()))
			if (x instanceof JLabel && t.equals(((JLabel) x).getText()) || x instanceof JButton && t.equals(((JButton) x).getText()))
				return x.isShowing();
		return false;
	}

	static void clic(Container c, String t)
	{
		// Every button with this text is clicked, not just the first; doClick(0) presses the
		// button without any pause.
		for (JButton b : champs(c, JButton.class))
			if (t.equals(b.getText()))
				b.doClick(0);
	}

	static <T> List<T> champs(Container c, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		for (Component x : tous(c, new ArrayList<Component>()))
			if (x.getClass() == type)
				l.add(type.cast(x));
		return l;
	}

	static void inscrire(Interface f, String nom, String prenom, String naissance, int mention)
	{
		List<JTextField> ins = champs(f, JTextField.class); //nom, prénom, adresse, naissance
		ins.get(0).setText(nom);
		ins.get(1).setText(prenom);
		ins.get(3).setText(naissance);
		// The inscription test expects index 0 to produce the mandatory field message.
		champs(f, JComboBox.class).get(0).setSelectedIndex(mention);
		clic(f, "Inscription 2015!");
	}

	static void valider(Interface f, String mdp, String confirme)
	{
		champs(f, JPasswordField.class).get(0).setText(mdp);
		champs(f, JPasswordField.class).get(1).setText(confirme);
		clic(f, "Valider");
	}

	static Interface connecter(LinkedList<Etudiant> liste, String login, String mdp)
	{
		// The window is built on the list given here, so the login is checked against that list.
		Interface f = new Interface(liste);
		champs(f, JTextField.class).get(0).setText(login);
		champs(f, JPasswordField.class).get(0).setText(mdp);
		clic(f, "Authentification");
		return f;
	}

	@Test
	public void demarrage() throws Exception
	{
		//la fenêtre se manie sur le fil de Swing
		SwingUtilities.invokeAndWait(() ->
		{
			// main is expected to open the window, which is taken as the last entry of
			// Frame.getFrames.
			Application.main(new String[0]);
			Frame[] fenetres = Frame.getFrames();
			Frame f = fenetres[fenetres.length - 1];
			assertEquals("UnivApps", f.getTitle());
			assertTrue(f.isVisible());
			assertEquals(420, f.getWidth());
			assertEquals(640, f.getHeight());
			assertTrue(visible(f, "Authentification"));
			//sans univ.tiff, la fenêtre s'ouvre quand même, à la même taille
			File image = new File("univ.tiff"), cache = new File("univ.tiff.cache");
			// With the image renamed away, the window must still open at the same height; the
			// finally block restores the image even when an assertion fails.
			image.renameTo(cache);
			try
			{
				f = new Interface(new LinkedList<Etudiant>());
				assertEquals(640, f.getHeight());
				assertTrue(visible(f, "Authentification"));
			}
			finally
			{
				cache.renameTo(image);
			}
		});
	}

	@Test
	public void inscription() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			LinkedList<Etudiant> liste = new LinkedList<Etudiant>();
			Interface f = new Interface(liste);
			clic(f, "Incrivez-vous!");
			// Month 13 should trigger the date format message, and mention index 0 the mandatory
			// field message.
			inscrire(f, "Dupont", "Jean", "12/13/1995", 1);
			assertTrue(visible(f, "/!\\ jj/mm/aaaa"));
			inscrire(f, "Dupont", "Jean", "12/05/1995", 0);
			assertTrue(visible(f, "/!\\ champ obligatoire"));
			inscrire(f, "Dupont", "Jean", "12/05/1995", 1);
			assertTrue(visible(f, "Non d'utilisateur: jdupont"));
			valider(f, "secret1", "secret");
			assertTrue(visible(f, "/!\\ ne correspond pas.."));
			valider(f, "secret1", "secret1");
			assertTrue(visible(f, "Authentification"));
			//un deuxième étudiant dans la même fenêtre
			clic(f, "Incrivez-vous!");
			inscrire(f, "Martin", "Claire", "01/02/1996", 4);
			valider(f, "secret2", "secret2");

			// The list is read back from the file to confirm that both registrations were saved,
			// not only kept in memory.
			Application.readListe();
			assertEquals(2, Application.Liste_etudiants.size());
			// The Authentification button no longer showing is taken as a successful login.
			assertFalse(visible(connecter(Application.Liste_etudiants, "jdupont", "secret1"), "Authentification"));
			assertFalse(visible(connecter(Application.Liste_etudiants, "cmartin", "secret2"), "Authentification"));
		});
	}

	@Test
	public void connexion() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			LinkedList<Etudiant> liste = new LinkedList<Etudiant>();
			Etudiant e = new Etudiant(1, "M", "Dupont", "Jean", "", "12/05/1995", "L1 MI", liste);
			e.setPassword("secret");
			liste.add(e);
			// A wrong password and an unknown login are expected to give different messages.
			assertTrue(visible(connecter(liste, "jdupont", "faux"), "/!\\ incorrect"));
			assertTrue(visible(connecter(liste, "inconnu", "secret"), "/!\\ utilisateur inconnu.."));
			assertFalse(visible(connecter(liste, "jdupont", "secret"), "Authentification"));
		});
	}
}
