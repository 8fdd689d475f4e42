/*
 * Holds one student record, serializable so that the whole list can be written to and read back
 * from a file. The full constructor normalizes the names, builds an email address and a login, and
 * then makes the login unique against the given list. copy moves every field except the password,
 * which is set separately.
 */
import java.io.Serializable;
import java.util.LinkedList;

public class Etudiant implements Serializable
{

	/**
	 * Kept fixed so that records saved earlier still deserialize while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	
	protected int numero;
	protected String sexe;
	protected String nom = null;
	protected String prenom = null;
	protected String naissance = null;
	protected String email = null;
	protected String adresse = null;
	protected String mention = null;
	
	protected String login = null;
	private String password = null;
	
	public Etudiant()
	{}
	public Etudiant(int numero, String sexe, String nom, String prenom, String adresse, String naissance, String mention, LinkedList<Etudiant> base)
	{
		this.numero=numero;
		this.sexe=sexe;
		this.nom=nom.toUpperCase();
		// "jEAN" becomes "Jean". prenom must be non-empty.
		this.prenom=prenom.substring(0,1).toUpperCase()+prenom.substring(1,prenom.length()).toLowerCase();
		this.adresse=adresse;
		this.mention=mention.toUpperCase();
		this.naissance=naissance;
		this.email=this.prenom.toLowerCase()+"."+this.nom.toLowerCase()+"@students.example";
		
		if(prenom.length()+nom.length()>=15)
			this.login = this.prenom.substring(0,1).toLowerCase() + this.nom.substring(0,this.nom.length()-1).toLowerCase();
		else
			this.login = this.prenom.substring(0,1).toLowerCase() + this.nom.toLowerCase();
		
		
	
	checkLogin(base);
	
	}


	public String getPassword(){return password;}
	public void setPassword(String password){this.password=password;}
	/**
	 * One star per character, so "abc" gives "***".
	 */
	public String showPassword()
	{
		String pass= new String();
		for(int i=0;i<password.length();i++)
			pass=pass+"*";
		return pass;
	}
	public void setLogin(String login){this.login=login;}
	public void fiche()
	{
		System.out.println(numero + "  " + this.nom + "  " + this.prenom + "  " + mention+ "  ("+ login+" " + (password == null ? null : showPassword())+ ")");
		
	}
	public void copy(Etudiant e)
	{
		this.numero=e.numero;
		sexe=e.sexe;
		nom=e.nom;
		prenom=e.prenom;
		adresse=e.adresse;
		mention=e.mention;
		naissance=e.naissance;
		email=e.email;
		login=e.login;
	}
	
	/**
	 * Same suffix scheme as the console registration: the bare login first, then 01 to 09, then 10
	 * and up, until no entry in the list holds it.
	 */
	private void checkLogin(LinkedList<Etudiant> list)
	{		
		//vérification dans la liste
		if(list.size()!=0)
		{
			String racine=login;
			int n=0;
			int test=1;
			while(test!=0)
			{
				test=0;
				if(n!=0)
				if(n<10)
					login=racine+"0"+n;
				else
					login=racine+n;
				
				for(Etudiant e : list)
				{
					if(e.login.compareTo(login)==0)
						test=1;
				}
				n++;
			}			
		}
	}	

	

}
