package com.ralrator.radicalexpressions;

import org.ejml.data.Complex64F;
import org.ejml.data.DenseMatrix64F;
import org.ejml.factory.DecompositionFactory;
import org.ejml.interfaces.decomposition.EigenDecomposition;

public class PolynomialRootFinder {

    /**
     * Finds the roots of a polynomial of arbitrary degree.
     *
     * @param coefficients Polynomial coefficients in ascending powers of x.
     * For example, {a0, a1, a2, a3} for a0 + a1x + a2x^2 + a3x^3
     * @return Array of Complex64F roots
     */

    public static Complex64F[] findRoots(double... coefficients) {

        // Needs at least two coefficients, and the last one must be non-zero because every entry
        // is divided by it.
        int n = coefficients.length - 1; // degree of polynomial

        // Build the companion matrix

        DenseMatrix64F companionMatrix = new DenseMatrix64F(n, n);

        double leadCoefficient = coefficients[n];
        for (int i = 0; i < n; i++) {
            // Companion matrix: the last column holds -a_i/a_n and the subdiagonal holds ones. For
            // x^2-3x+2, given as {2,-3,1}, it is [[0,-2],[1,3]], whose eigenvalues 1 and 2 are the
            // roots.
            companionMatrix.set(i, n - 1, -coefficients[i] / leadCoefficient);
        }

        for (int i = 1; i < n; i++) {
            companionMatrix.set(i, i - 1, 1.0);
        }

        // false skips the eigenvectors. Roots come back in decomposition order and are not sorted.
        EigenDecomposition<DenseMatrix64F> eigenDecomposition =
                DecompositionFactory.eig(n, false);

        eigenDecomposition.decompose(companionMatrix);

        Complex64F[] roots = new Complex64F[n];
        for (int i = 0; i < n; i++) {
            roots[i] = eigenDecomposition.getEigenvalue(i);
        }

        return roots;

    }

}
