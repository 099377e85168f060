package com.scout.scoutedit;

import com.scout.scoutedit.templates.BriefKopf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the text editor component of the closed ScoutEdit library, which can't be had:
 * an editable HTML text in a scroll pane. Templates added with addTemplate are written into the
 * text by printAllTemplates.
 */
public class ScoutEdit extends JPanel
{
	private JEditorPane text = new JEditorPane("text/html", "");
	private List<BriefKopf> templates = new ArrayList<BriefKopf>();

	public ScoutEdit(Component owner, String basedir)
	{
		super(new BorderLayout());
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public void addTemplate(BriefKopf template)
	{
		templates.add(template);
	}

	public void printAllTemplates()
	{
		StringBuilder html = new StringBuilder("<html><body>");
		for (BriefKopf t : templates)
		{
			html.append(t.html());
		}
		text.setText(html.append("</body></html>").toString());
		revalidate();
		repaint();
	}

	public void setText(String s)
	{
		text.setText(s);
	}
}
