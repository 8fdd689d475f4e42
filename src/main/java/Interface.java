/*
 * Builds the program's window. A background panel holds one service panel, and the login,
 * registration and password-choice forms are swapped into it one at a time. A single Etudiant,
 * user, is shared by all handlers. The sex buttons write into it, registration fills it from a
 * freshly built student, and validation copies it into a new entry with the chosen password,
 * appends that entry to the given list and saves the list. A successful login also copies the
 * matching student into user.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class Interface extends JFrame
{
	private static final long serialVersionUID = 1L;

	/**
	 * On a match with the right password, this hides and removes the connect panel and copies the
	 * student into user. A wrong password shows component 4 of connect, and an unknown login shows
	 * component 2. Those indices reach pwd_err and log_err only because of the order in which the
	 * constructor adds them to log_info, after two glue fillers.
	 */
	public final void Connexion(LinkedList<Etudiant> Liste_etudiants, String login, String password, JPanel gestion,
			JPanel connect, JPanel ins, Etudiant user)
	{
		Boolean isInBase = false;
		
		for (Etudiant e : Liste_etudiants)
		{
			if (e.login.compareTo(login) == 0)
			{
				isInBase = true;
				if (e.getPassword().compareTo(password) == 0 && password != null)
				{
					connect.setVisible(false);
					gestion.remove(connect);
					System.out.println("O° " + e.login + " connecté..");
					user.copy(e);
				}
				else
				{
					connect.getComponent(4).setVisible(true);
					System.out.println("/!\\ mot de passe incorrect.");
				}
			}
		}

		if (!isInBase)
		{
			System.out.println("/!\\ " + login + " n'est pas un utilisateur.");
			connect.getComponent(2).setVisible(true);
		}
	}

	/**
	 * Uses the same file and format as the console save, and replaces the whole file.
	 */
	public final void saveListe(LinkedList<Etudiant> Liste_etudiants)
	{
		try
		{
			FileOutputStream fout = new FileOutputStream("liste_etudiants.db");
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			oos.writeObject(Liste_etudiants);
			oos.close();
			System.out.println("Save Done");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Interface(LinkedList<Etudiant> Liste_etudiants)
	{
		// Session record shared by the listeners below. It never carries a password, because copy
		// leaves that field out.
		Etudiant user =new Etudiant();
		ImageIcon fond = new ImageIcon("univ.tiff");

		
		JPanel IService = new JPanel();
		JPanel log_info= new JPanel();
		JPanel ins_info = new JPanel();
		JPanel id_info=new JPanel();
		JPanel u_fond=null;	
		ButtonGroup ins_sexe=new ButtonGroup();
		JPanel sexe = new JPanel();
		sexe.setLayout(new GridLayout(1,2));
		JLabel log_err= new JLabel("/!\\ utilisateur inconnu..");
		JLabel pwd_err= new JLabel("/!\\ incorrect");
		JLabel id_log=new JLabel();
		JLabel id_pwd_err= new JLabel("/!\\ ne correspond pas..");
		JLabel naiss_err = new JLabel("/!\\ jj/mm/aaaa");
		JLabel men_err = new JLabel("/!\\ champ obligatoire");
		JRadioButton s_m=new JRadioButton("M");
		// Both buttons belong to ins_sexe, so only one stays selected. The choice goes straight
		// into user.
		s_m.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				user.sexe="M";
			}
		});
		JRadioButton s_f=new JRadioButton("F");
		s_f.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				user.sexe="F";
			}
		});
		JComboBox<String> ins_men= new JComboBox<String>();
		JTextField login = new JTextField("Nom d'utilisateur");
		JTextField ins_nom = new JTextField("Nom");
		JTextField ins_prenom = new JTextField("Prénom");
		JTextField ins_adr = new JTextField("Adresse");
		JTextField ins_naiss = new JTextField("Naissance(../../....)");
		JPasswordField password = new JPasswordField("mot de passe");
		JPasswordField id_pwd=new JPasswordField();
		JPasswordField id_pwd_conf=new JPasswordField();
		JButton auth = new JButton("Authentification");
		auth.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				// Both labels are hidden first, so only the result of this attempt shows.
				log_err.setVisible(false);
				pwd_err.setVisible(false);
				Connexion(Liste_etudiants,login.getText(),new String (password.getPassword()),IService,log_info,ins_info,user);
				
			}
		});
		JButton log_ins=new JButton("Incrivez-vous!");
		log_ins.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				// Swaps the login form out for the registration form in the same service panel.
				log_info.setVisible(false);
				IService.remove(log_info);
				ins_info.setVisible(true);
				IService.add(ins_info);
			}
		});
		
		JButton ins_val=new JButton("Inscription 2015!");
		ins_val.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				naiss_err.setVisible(false);
				men_err.setVisible(false);
				// Only ten characters with digits at positions 0, 1, 3 and 4 pass, so the parseInt
				// calls cannot fail. Then the day must be below 32 and the month below 13.
				// "31/12/2000" passes, while "32/01/2000" shows naiss_err. Either separator may be
				// any character.
				if(
						ins_naiss.getText().length()==10 
						&& ins_naiss.getText().matches("\\d\\d.\\d\\d.*")
						&& Integer.parseInt(ins_naiss.getText().substring(0,2))<32
						&& Integer.parseInt(ins_naiss.getText().substring(3,5))<13
						
					)
					if(ins_men.getItemAt(ins_men.getSelectedIndex()).length()!=0)
					{
						// This fixes the normalized names and a login unique against the current
						// list, but nothing is stored yet. user holds the student until a password
						// is confirmed. The empty first mention item shows men_err instead.
						Etudiant e = new Etudiant(Liste_etudiants.size()+1, user.sexe, ins_nom.getText(), ins_prenom.getText(), ins_adr.getText(), ins_naiss.getText(), ins_men.getItemAt(ins_men.getSelectedIndex()), Liste_etudiants);
						user.copy(e);
						ins_info.setVisible(false);
						IService.remove(ins_info);
						id_log.setText("Non d'utilisateur: "+user.login);
						id_info.setVisible(true);
						IService.add(id_info);
					}
					else
						men_err.setVisible(true);
				else
					naiss_err.setVisible(true);
			}
		});
		JButton id_val=new JButton("Valider");
		id_val.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0)
			{
				id_pwd_err.setVisible(false);
				String p=new String(id_pwd.getPassword());
				String pc=new String(id_pwd_conf.getPassword());
				// The two fields must match exactly. The new entry then takes every field from
				// user plus the typed password, and the login form returns.
				if(p.compareTo(pc)==0&&p!=null)
				{
					Etudiant nouveau=new Etudiant();
					nouveau.copy(user);
					nouveau.setPassword(new String(id_pwd.getPassword()));
					id_info.setVisible(false);
					IService.remove(id_info);
					log_info.setVisible(true);
					IService.add(log_info);
					Liste_etudiants.add(nouveau);
					nouveau.fiche();
					saveListe(Liste_etudiants);
				}
				else
					id_pwd_err.setVisible(true);
			}
		});
		
		
		
		//Chargement image
		  try
		  {
			  // The image is read in a field initializer, so a read failure throws out of the
			  // panel's creation and lands in the catch below.
			  u_fond=new JPanel()
		      {
				private static final long serialVersionUID = 1L;
				private BufferedImage buf = ImageIO.read(new File("univ.tiff"));
		       
		        protected void paintComponent(Graphics g)
		        {
		          super.paintComponent(g);
		          g.drawImage(buf, 0, 0, null);    
		        }
		      };
		  }
		  catch (IOException e1)
		  {
			  e1.printStackTrace();
			  //sans image: un fond vide, de la taille de univ.tiff
			  u_fond=new JPanel();
			  fond=new ImageIcon(new BufferedImage(420,640,BufferedImage.TYPE_INT_RGB));
		  }
		
		
		
		//Fenetre
		u_fond.setSize(fond.getIconWidth(),fond.getIconHeight());
		
		log_err.setVisible(false);
		pwd_err.setVisible(false);
		
		log_err.setForeground(Color.white);
		pwd_err.setForeground(Color.white);
		login.setForeground(Color.gray);
		
		auth.setBackground(new Color(1,74,153));
		auth.setForeground(new Color(254,196,0));
		auth.setOpaque(false);
		log_ins.setBackground(new Color(254,196,0));
		log_ins.setForeground(new Color(1,74,153));
		
		
		log_info.setOpaque(false);
		// Eleven rows for ten components. The order of the adds below fixes the indices that
		// Connexion uses.
		log_info.setLayout(new GridLayout(11,1));
		log_info.setBackground(Color.DARK_GRAY);
		log_info.add(Box.createGlue());log_info.add(Box.createGlue());
		log_info.add(log_err);
		log_info.add(login);
		log_info.add(pwd_err);
		log_info.add(password);
		log_info.add(Box.createGlue());log_info.add(Box.createGlue());
		log_info.add(auth);
		log_info.add(log_ins);
		
		// The empty item is the default selection and means no mention is chosen.
		ins_men.addItem("");
		ins_men.addItem("L1 MI");
		ins_men.addItem("L2 MI");
		ins_men.addItem("L3 MI");
		ins_men.addItem("M1 Info");
		ins_men.addItem("M2 Info");
		ins_val.setBackground(new Color(254,196,0));
		ins_val.setForeground(new Color(1,74,153));
		
		sexe.setOpaque(false);
		s_m.setSize(1, 1);
		s_f.setSize(1, 1);
		s_m.setOpaque(false);
		s_f.setOpaque(false);
		ins_sexe.add(s_m);
		ins_sexe.add(s_f);
		sexe.add(s_m); sexe.add(s_f);
				
		// This panel and id_info start hidden and outside IService; the button handlers add and
		// remove them.
		ins_info.setVisible(false);
		ins_info.setOpaque(false);
		naiss_err.setForeground(Color.white);naiss_err.setVisible(false);
		men_err.setForeground(Color.white);men_err.setVisible(false);
		ins_info.setLayout(new GridLayout(20,1));
		ins_info.add(ins_val);
		ins_info.add(Box.createGlue());
		ins_info.add(sexe);
		ins_info.add(Box.createGlue());
		ins_info.add(ins_nom);
		ins_info.add(Box.createGlue());
		ins_info.add(ins_prenom);
		ins_info.add(Box.createGlue());
		ins_info.add(ins_adr);
		ins_info.add(naiss_err);
		ins_info.add(ins_naiss);
		ins_info.add(men_err);
		ins_info.add(ins_men);
		
		id_val.setBackground(new Color(254,196,0));
		id_val.setForeground(new Color(1,74,153));
		
		id_info.setVisible(false);
		id_info.setOpaque(false);
		id_pwd_err.setVisible(false);
		id_pwd_err.setForeground(Color.white);
		id_info.setLayout(new GridLayout(15,1));
		id_info.add(Box.createGlue());
		id_info.add(Box.createGlue());
		id_info.add(id_log);
		id_info.add(Box.createGlue());
		id_info.add(new JLabel("Mot de passe:"));
		id_info.add(id_pwd);
		id_info.add(Box.createGlue());
		id_info.add(new JLabel("Confirme:"));
		id_info.add(id_pwd_conf);
		id_info.add(id_pwd_err);
		id_info.add(Box.createGlue());
		id_info.add(id_val);
		
		
		IService.setOpaque(false);
		IService.add(log_info);
		
		u_fond.add(IService);
		setBackground(Color.darkGray);
		
		getContentPane().add(u_fond);		
		setIconImage(fond.getImage());
		setTitle("UnivApps");
		// The window takes the background panel's size, which came from the icon, and cannot be
		// resized.
		setSize(u_fond.getSize());
		setResizable(false);
		setLocationRelativeTo(null);
		// Closing the window ends the program. The list is saved by the password validation
		// handler, not on close.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}
}
