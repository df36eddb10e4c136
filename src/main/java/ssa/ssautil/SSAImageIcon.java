package ssa.ssautil;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Object that supports multi-platform, static paths to your images.
 */

public class SSAImageIcon extends ImageIcon {
	/**
	 * Default gif image.
	 */
	private final static String IMAGE_DIR = "/ssa/images/iss.gif";
	static Class ssaImageIconClass;

	/**
	 * Constructor from image name.
	 * @param imgName the jar-relative path to the image.
	 */
	public SSAImageIcon(String imgName) {
		// The class is looked up once and cached, so resources resolve relative to this class's
		// jar.
		super(((ssaImageIconClass == null) ? (ssaImageIconClass =
		  classForName("ssa.ssautil.SSAImageIcon")) : ssaImageIconClass)
		  .getResource(imgName));
	}

	/**
	 * Constructor from default image name.
	 */
	public SSAImageIcon() {
		this(IMAGE_DIR);
	}

	/**
	 * Returns a scaled version of the <code>iss.gif</code>.
	 * @param width the width of the scaled icon
	 * @param height the height of the scaled icon
	 */
	public SSAImageIcon(int width, int height) {
		this();
		scaleIcon(width, height);
	}

	/**
	 * Constructor from image name and dimensions.
	 * @param imgName the jar-relative path to the image.
	 * @param width the width of the scaled icon
	 * @param height the height of the scaled icon
	 */
	public SSAImageIcon(String imgName, int width, int height) {
		this(imgName);
		scaleIcon(width, height);
	}

	/**
	 * Method for scaling the icon.
	 * @param width the width of the scaled icon
	 * @param height the height of the scaled icon
	 */
	public void scaleIcon(int width, int height) {
		// Scaling replaces the image held by this icon; SCALE_FAST favours speed over quality.
		Image img = getImage();
		setImage(img.getScaledInstance(width, height, Image.SCALE_FAST));
	}

	/**
	 * Class creation, bypassing checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// turn it into an error
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
