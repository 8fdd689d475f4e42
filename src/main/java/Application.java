/*
 * Runs a console front end and a window over one shared list of students that is stored as a Java
 * serialization in liste_etudiants.db. main loads the list and then hands that same list object to
 * the window, whose handlers add to it and save it. Inscription reads a registration from standard
 * input, derives a login that no other student holds, and appends the student unless one with the
 * same names and birth date already exists. Connexion checks a login and password against the
 * list.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.Scanner;

public class Application{
	/**
	 * readListe replaces this reference, so it must run before anything keeps the list, as main
	 * does before building the window.
	 */
	public static LinkedList<Etudiant> Liste_etudiants = new LinkedList<Etudiant>();
	
	public static void Inscription()
	{/**PROCEDURE D'INSCRIPTION=>AJOUT D'UN UTILISATEUR**/
		//declaration de quelques variables
		int existe=0 ;
		Scanner sc = new Scanner(System.in);
		
		String sexe = new String();
		String nom = new String();
		String prenom = new String();
		String adresse = new String();
		String naissance = new String();
		String mention = new String();
		String password = new String();
		
		System.out.println("Inscription 2014 - 2015");
		System.out.println("Veuillez saisir vos informations personnelles.");
		System.out.print("M ou F : ");sexe=sc.nextLine();
		System.out.print("nom : ");nom=sc.nextLine();
		System.out.print("prénom : ");prenom=sc.nextLine();
		System.out.print("date de naissance : ");naissance=sc.nextLine();
		System.out.print("adresse : ");adresse=sc.nextLine();
		System.out.print("mention : ");mention=sc.nextLine();
		

		/*Création d'un login unique*/
		String log = new String();	
		//prenom.length + nom.length >= 15 => initiale du prénom + nom à -1 char
		//sinon initiale du prénom + nom complet
		if(prenom.length()+nom.length()>=15)
			log = prenom.substring(0,1).toLowerCase() + nom.substring(0,nom.length()-1).toLowerCase();
		else
			log = prenom.substring(0,1).toLowerCase() + nom.toLowerCase();
		
		//vérification dans la liste
		if(Liste_etudiants.size()!=0)
		{
			// For Jean Dupont (4+6 letters) the base login is jdupont. Pass n=0 tries it bare, n=1
			// tries racine+"01", n=9 tries "09" and n=10 tries "10"; if jdupont and jdupont01 are
			// taken, the third pass settles on jdupont02. prenom must be non-empty for the initial
			// taken above.
			String racine=log;
			int n=0;
			int test=1;
			while(test!=0)
			{
				// Any match in the scan below sets test again and forces another pass with the
				// next suffix.
				test=0;
				if(n!=0)
				if(n<10)
					log=racine+"0"+n;
				else
					log=racine+n;
				
				for(Etudiant etu : Liste_etudiants)
				{
					if(etu.login.compareTo(log)==0)
						test=1;
				}
				n++;
			}			
		}
		System.out.println("Compte etudiants.");
		System.out.println("nom d'utilisateur : " + log);
		System.out.print("mot de passe : ");
		password = sc.nextLine();
		// A student already counts as registered when nom and prenom match ignoring case and
		// naissance matches exactly; nothing is then added, although a login and password were
		// already asked for.
		if(Liste_etudiants.size()!=0)
		for(Etudiant etu : Liste_etudiants)
			if(etu.nom.equalsIgnoreCase(nom)&&etu.prenom.equalsIgnoreCase(prenom)&&etu.naissance.equals(naissance))
				existe=1;
		if(existe!=1)
		{
			// numero is the list size plus one. The constructor derives its own deduplicated
			// login, which setLogin replaces with the one shown above.
			Etudiant e = new Etudiant(Liste_etudiants.size()+1, sexe, nom, prenom, adresse, naissance, mention, Liste_etudiants);			
			e.setLogin(log);
			e.setPassword(password);
			Liste_etudiants.addLast(e);
		}
		
	}
	
	
	public static void saveListe()
	{
		try
	      {
	         // Replaces the whole file in the working directory; errors are only printed.
	         FileOutputStream fout = new FileOutputStream("liste_etudiants.db");
	         ObjectOutputStream oos = new ObjectOutputStream(fout);   
	         oos.writeObject(Liste_etudiants);
	         oos.close();
	         System.out.println("Save Done");
	      }catch(Exception e){ e.printStackTrace();}
	}



	public static void readListe()
	{
	 try
	 {
	    FileInputStream fin = new FileInputStream("liste_etudiants.db");
	    ObjectInputStream ois = new ObjectInputStream(fin);
	    // If readObject throws, this assignment never runs and the current list stays in use. A
	    // missing file makes FileInputStream throw, and the rename below then returns false and
	    // prints nothing.
	    Liste_etudiants = (LinkedList<Etudiant>) ois.readObject();
	    ois.close();
	    System.out.println("Read Done");
	 }
	 catch(Exception e)
	 {
		e.printStackTrace();
		//une liste illisible est gardée de côté: la sauvegarde suivante ne l'écrase pas
		if(new File("liste_etudiants.db").renameTo(new File("liste_etudiants.db.illisible")))
			System.out.println("/!\\ liste_etudiants.db illisible, gardée sous liste_etudiants.db.illisible");
	 }
	}
	
	public static void Connexion()
	{
		Boolean isInBase=false;
		String login = new String();
		String password = new String();	
		Scanner sc = new Scanner(System.in);
		System.out.println("UnivApps\nVeuillez saisir les informations suivantes.");
		System.out.print("nom d'utilisateur : ");login = sc.nextLine();
		System.out.print("mot de passe : ");password = sc.nextLine();
		System.out.println("--");
		// Every entry is scanned, so each entry holding this login prints its own result.
		for(Etudiant e : Liste_etudiants)
		{
			
			if(e.login.compareTo(login)==0)
			{
				isInBase=true;
								
				if(e.getPassword().compareTo(password)==0)
					System.out.println("O° "+e.login+" connecté..");
				else
					System.out.println("/!\\ mot de passe incorrect.");
			}
		}
		
		if(!isInBase)
			System.out.println("/!\\ "+login+" n'est pas un utilisateur.");
	}
	
	public static void printListe()
	{
		System.out.println("Liste en mémoire:");
		for(Etudiant e : Liste_etudiants)
		{
			// Passwords appear only as stars, one per character.
			System.out.println(e.numero +" "+ e.nom + " " + e.prenom + " ("+e.login+" "+e.showPassword()+") ");   
		}
		
	}
	
    public static void main (String[] args)
    {
    	readListe();
		
		//Graphique
		Interface fenetre= new Interface(Liste_etudiants);
		fenetre.setVisible(true);
    }
    
}
